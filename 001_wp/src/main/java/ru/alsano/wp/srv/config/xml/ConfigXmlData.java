/*
 * Holds what the XML settings file yields: one application record plus four maps of databases,
 * remote application servers, EJB names and web services. All five start empty rather than null,
 * so a failed or partial load still leaves readable empty data. The getters hand out the live
 * maps, which the parser fills in place.
 */
package ru.alsano.wp.srv.config.xml;

import java.util.HashMap;
import java.util.Map;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.config.xml.models.ConfigApplication;
import ru.alsano.wp.srv.config.xml.models.ConfigDataBase;
import ru.alsano.wp.srv.config.xml.models.ConfigEjbJNDI;
import ru.alsano.wp.srv.config.xml.models.ConfigRemoteAppServer;
import ru.alsano.wp.srv.config.xml.models.ConfigWebService;

/**
 * Данные из XML-файла конфигурации.<br>
 * Списки хранятся по ключам, которые задает SAXConfigHandler: коды баз данных, режимы работы,
 * коды веб-сервисов и коды EJB.<br>
 */
public class ConfigXmlData extends ConfigData {

	private ConfigApplication configApplication = new ConfigApplication();
	/**
	 * HashMap keeps no order here, unlike the datasource map inside ConfigDataBase, which keeps
	 * file order.
	 */
	private Map<String, ConfigDataBase> configDataBaseList = new HashMap<String, ConfigDataBase>();
	private Map<String, ConfigRemoteAppServer> configRemoteAppServerList = new HashMap<String, ConfigRemoteAppServer>();
	private Map<String, ConfigEjbJNDI> configEjbJNDIList = new HashMap<String, ConfigEjbJNDI>();
	private Map<String, ConfigWebService> configWebServiceList = new HashMap<String, ConfigWebService>();

	public ConfigXmlData() {
		super();
	}

	public ConfigApplication getConfigApplication() {
		return configApplication;
	}

	public Map<String, ConfigDataBase> getConfigDataBaseList() {
		return configDataBaseList;
	}

	public Map<String, ConfigRemoteAppServer> getConfigRemoteAppServerList() {
		return configRemoteAppServerList;
	}

	public Map<String, ConfigEjbJNDI> getConfigEjbJNDIList() {
		return configEjbJNDIList;
	}

	public Map<String, ConfigWebService> getConfigWebServiceList() {
		return configWebServiceList;
	}
}
