/*
 * Pairs a component code with its JNDI name for SAXConfigHandler's ejb-jndi elements; setters skip
 * empty input, so an absent attribute leaves the field null.
 */
package ru.alsano.wp.srv.config.xml.models;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ConfigEjbJNDI extends ConfigXmlDataItem  {

	private String code;
	private String jndi;


	public ConfigEjbJNDI() {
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

	public String getJndi() {
		return jndi;
	}

	public void setJndi(String jndi) {
		if (!ResoSrvUtils.isEmpty(jndi)) {
			this.jndi = jndi;
		}
	}
}
