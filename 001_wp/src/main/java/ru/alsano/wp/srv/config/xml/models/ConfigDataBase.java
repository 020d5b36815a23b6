/*
 * Models one database element of the settings file: its code, name, driver, URL, access flag,
 * description and its datasources. The string setters skip empty input, so a blank attribute keeps
 * the earlier value, while setCode and setAccess(boolean) store whatever they get.
 */
package ru.alsano.wp.srv.config.xml.models;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

/**
 * One database entry with its datasources, keyed by datasource code in file order. String fields
 * stay null until a non-empty value arrives.
 */
public class ConfigDataBase extends ConfigXmlDataItem {

	/**
	 * Stays null until setCode is called, and setCode does no empty check.
	 */
	private ResoSrvTypeConsts.TDataBase code;
	private String name;
	private String driver;
	private String url;
	private boolean access;
	private String description;
	private Map<String, ConfigDataSource> configDataSourceList = new LinkedHashMap<String, ConfigDataSource>();


	public ConfigDataBase() {
		super();
	}

	public ResoSrvTypeConsts.TDataBase getCode() {
		return code;
	}

	public void setCode(ResoSrvTypeConsts.TDataBase code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (!ResoSrvUtils.isEmpty(name)) {
			this.name = name;
		}
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		if (!ResoSrvUtils.isEmpty(driver)) {
			this.driver = driver;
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

	public boolean isAccess() {
		return access;
	}

	public void setAccess(boolean access) {
		this.access = access;
	}

	/**
	 * Any non-empty text other than "true" in any letter case, such as "yes" or "1", sets access
	 * to false; empty text leaves the current value, false by default.
	 */
	public void setAccess(String access) {
		if (!ResoSrvUtils.isEmpty(access)) {
			setAccess(access.equalsIgnoreCase("true"));
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if (!ResoSrvUtils.isEmpty(description)) {
			this.description = description;
		}
	}

	public Map<String, ConfigDataSource> getConfigDataSourceList() {
		return configDataSourceList;
	}
}
