/*
 * Configuration item for one data source nested under a database element, filled by
 * SAXConfigHandler from the element's attributes. The string setters ignore values that
 * ResoSrvUtils.isEmpty reports empty, so the previous value (null or false) stays.
 */
package ru.alsano.wp.srv.config.xml.models;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ConfigDataSource extends ConfigXmlDataItem {
	
	private String code;
	private String name;
	private boolean access;
	private boolean use_default;
	

	public ConfigDataSource() {
		super();
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		if (!ResoSrvUtils.isEmpty(code)) {
			this.code = code;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (!ResoSrvUtils.isEmpty(name)) {
			this.name = name;
		}
	}

	public boolean isAccess() {
		return access;
	}

	public void setAccess(boolean access) {
		this.access = access;
	}

	/**
	 * Only a case-insensitive "true" yields true; any other non-empty text, such as "yes" or "1",
	 * stores false, and empty input keeps the current flag.
	 */
	public void setAccess(String access) {
		if (!ResoSrvUtils.isEmpty(access)) {
			setAccess(access.equalsIgnoreCase("true"));
		}
	}
	
	public boolean isUse_default() {
		return use_default;
	}

	public void setUse_default(boolean use_default) {
		this.use_default = use_default;
	}
	
	public void setUse_default(String use_default) {
		if ( !ResoSrvUtils.isEmpty(use_default) ) {
			setUse_default(use_default.equalsIgnoreCase("true"));
		}
	}
}
