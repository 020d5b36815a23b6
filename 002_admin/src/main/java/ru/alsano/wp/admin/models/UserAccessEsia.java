/*
 * Holds ESIA login state on top of the base user access: an oid string and a separate boolean
 * flag.
 */
package ru.alsano.wp.admin.models;

import ru.alsano.wp.admin.base.UserAccess;
import ru.alsano.wp.common.message.UserMessageSystem;
import ru.alsano.wp.common.utils.ResoUtils;

public class UserAccessEsia extends UserAccess {

	protected boolean esiaAuth = false;
	private String esiaOid = "";

	public UserAccessEsia(UserMessageSystem aMessages) {
		super(aMessages);
	}

	/**
	 * Derived only from a non-empty oid, not from esiaAuth; nothing here links the two, so they
	 * can differ.
	 */
	public boolean isAuthESIA() {
		return !ResoUtils.isEmpty(esiaOid);
	}

	public boolean getEsiaAuth() {
		return esiaAuth;
	}

	public void setEsiaAuth(boolean esiaAuth) {
		this.esiaAuth = esiaAuth;
	}
	
	public String getEsiaOid() {
		return esiaOid;
	}

	public void setEsiaOid(String esiaOid) {
		this.esiaOid = esiaOid;
	}


	
}
