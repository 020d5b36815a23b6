/*
 * Settings for one web service, built by SAXConfigHandler from a webservice element and keyed by
 * its code name. Only setIp ignores empty input; the other string setters store what they get, so
 * a null argument replaces the empty-string default.
 */
package ru.alsano.wp.srv.config.xml.models;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ConfigWebService extends ConfigXmlDataItem {

	private int id;
	/**
	 * Code and mode have no default and stay null until set. SAXConfigHandler sets both first, and
	 * an unknown or missing value aborts the element before it is stored.
	 */
	private ResoSrvTypeConsts.TWebServices code;
	private String name = "";
	private ResoSrvTypeConsts.TWorkMode mode;
	private String ip = "";
	private String ejb_url = "";
	private String ejb_ip = "";
	private String ejb_port = "";
	private String ejb_login = "";
	private String ejb_password = "";


	public ConfigWebService() {
		super();
	}

	public String getIp() {
		return ip;
	}

	/**
	 * An empty ip keeps the previous value, which starts as the empty string.
	 */
	public void setIp(String ip) {
		if (!ResoSrvUtils.isEmpty(ip)) {
			this.ip = ip;
		}
	}

	public ResoSrvTypeConsts.TWorkMode getMode() {
		return mode;
	}

	public void setMode(ResoSrvTypeConsts.TWorkMode mode) {
		this.mode = mode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ResoSrvTypeConsts.TWebServices getCode() {
		return code;
	}

	public void setCode(ResoSrvTypeConsts.TWebServices code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEjb_ip() {
		return ejb_ip;
	}

	public void setEjb_ip(String ejb_ip) {
		this.ejb_ip = ejb_ip;
	}

	public String getEjb_port() {
		return ejb_port;
	}

	public void setEjb_port(String ejb_port) {
		this.ejb_port = ejb_port;
	}

	public String getEjb_url() {
		return ejb_url;
	}

	public void setEjb_url(String ejb_url) {
		this.ejb_url = ejb_url;
	}

	public String getEjb_login() {
		return ejb_login;
	}

	public void setEjb_login(String ejb_login) {
		this.ejb_login = ejb_login;
	}

	public String getEjb_password() {
		return ejb_password;
	}

	public void setEjb_password(String ejb_password) {
		this.ejb_password = ejb_password;
	}
}
