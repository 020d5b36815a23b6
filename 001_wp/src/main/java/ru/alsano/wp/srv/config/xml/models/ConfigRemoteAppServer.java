/*
 * Connection settings for one remote application server, built by SAXConfigHandler from an
 * appserver element and stored under its work mode name, so at most one entry per mode survives.
 * The string setters skip values that ResoSrvUtils.isEmpty reports empty, so a missing attribute
 * keeps the field's default.
 */
package ru.alsano.wp.srv.config.xml.models;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

public class ConfigRemoteAppServer extends ConfigXmlDataItem {

	/**
	 * Defaults to PRODUCTION, but SAXConfigHandler overwrites it from the mode attribute; if that
	 * attribute is missing or unknown, TWorkMode.valueOf throws and the whole entry is dropped.
	 */
	private ResoSrvTypeConsts.TWorkMode mode = ResoSrvTypeConsts.TWorkMode.PRODUCTION;
	/**
	 * Every string field except appserver defaults to the empty string, so their getters return ""
	 * rather than null when the XML omits the attribute; appserver stays null in that case.
	 */
	private String init_ctx_factory = "";
	private String appserver;
	private String url ="";
	private String protocol = "";
	private String ip = "";
	private String port = "";
	private String login = "";
	private String password = "";


	public ConfigRemoteAppServer() {
		super();
	}

	public String getAppserver() {
		return appserver;
	}

	public void setAppserver(String appserver) {
		if (!ResoSrvUtils.isEmpty(appserver)) {
			this.appserver = appserver;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		if (!ResoSrvUtils.isEmpty(url)) {
			this.url = url;
		}
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		if (!ResoSrvUtils.isEmpty(protocol)) {
			this.protocol = protocol;
		}
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		if (!ResoSrvUtils.isEmpty(ip)) {
			this.ip = ip;
		}
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		if (!ResoSrvUtils.isEmpty(port)) {
			this.port = port;
		}
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		if (!ResoSrvUtils.isEmpty(login)) {
			this.login = login;
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		if (!ResoSrvUtils.isEmpty(password)) {
			this.password = password;
		}
	}

	public ResoSrvTypeConsts.TWorkMode getMode() {
		return mode;
	}

	public void setMode(ResoSrvTypeConsts.TWorkMode mode) {
		this.mode = mode;
	}

	public String getInit_ctx_factory() {
		return init_ctx_factory;
	}

	public void setInit_ctx_factory(String init_ctx_factory) {
		if (!ResoSrvUtils.isEmpty(init_ctx_factory)) {
			this.init_ctx_factory = init_ctx_factory;
		}
	}

}
