/*
 * Holds the application-wide settings read from the configuration XML, each with a plain getter
 * and setter. Several fields start with defaults, so a document that omits the matching app-*
 * element leaves the default in place. SAXConfigHandler overwrites a field only when it meets that
 * element and the element's value attribute parses. Unlike the other config items, these setters
 * store their argument as given, with no empty check.
 */
package ru.alsano.wp.srv.config.xml.models;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;

public class ConfigApplication extends ConfigXmlDataItem {

	private ResoSrvTypeConsts.TAppName appName = ResoSrvTypeConsts.TAppName.WP;
	private ResoSrvTypeConsts.TWorkMode workMode = ResoSrvTypeConsts.TWorkMode.PRODUCTION;
	/**
	 * Primary defaults to NONE while secondary defaults to POSTGRES, so with no app-*-db-name
	 * elements only the secondary slot holds a TDataBase other than NONE.
	 */
	private ResoSrvTypeConsts.TDataBase primaryDatabase = ResoSrvTypeConsts.TDataBase.NONE;
	private ResoSrvTypeConsts.TDataBase secondaryDatabase = ResoSrvTypeConsts.TDataBase.POSTGRES;
	/**
	 * Starts at 0 and is not derived from insCompany; SAXConfigHandler sets it from getId() of the
	 * same enum constant it passes to setInsCompany, which keeps both fields on one company.
	 */
	private int insCompanyID;
	private ResoSrvTypeConsts.TInsCompany insCompany = ResoSrvTypeConsts.TInsCompany.RESO;
	private String rsaInsurerID;
	private String rsaPassword;


	public ConfigApplication() {
		super();
	}

	public ResoSrvTypeConsts.TAppName getAppName() {
		return appName;
	}

	public void setAppName(ResoSrvTypeConsts.TAppName appName) {
		this.appName = appName;
	}

	public ResoSrvTypeConsts.TWorkMode getWorkMode() {
		return workMode;
	}

	public void setWorkMode(ResoSrvTypeConsts.TWorkMode workMode) {
		this.workMode = workMode;
	}

	public ResoSrvTypeConsts.TInsCompany getInsCompany() {
		return insCompany;
	}

	public void setInsCompany(ResoSrvTypeConsts.TInsCompany insCompany) {
		this.insCompany = insCompany;
	}

	public int getInsCompanyID() {
		return insCompanyID;
	}

	public void setInsCompanyID(int insCompanyID) {
		this.insCompanyID = insCompanyID;
	}

	public String getRsaInsurerID() {
		return rsaInsurerID;
	}

	public void setRsaInsurerID(String rsaInsurerID) {
		this.rsaInsurerID = rsaInsurerID;
	}

	public String getRsaPassword() {
		return rsaPassword;
	}

	public void setRsaPassword(String rsaPassword) {
		this.rsaPassword = rsaPassword;
	}

	public ResoSrvTypeConsts.TDataBase getPrimaryDatabase() {
		return primaryDatabase;
	}

	public void setPrimaryDatabase(ResoSrvTypeConsts.TDataBase primaryDatabase) {
		this.primaryDatabase = primaryDatabase;
	}

	public ResoSrvTypeConsts.TDataBase getSecondaryDatabase() {
		return secondaryDatabase;
	}

	public void setSecondaryDatabase(ResoSrvTypeConsts.TDataBase secondaryDatabase) {
		this.secondaryDatabase = secondaryDatabase;
	}
}
