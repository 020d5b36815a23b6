/*
 * Turns the configuration XML into the object model held by ConfigXmlData while a SAX parser
 * streams the document. Each start tag is matched by qualified name, ignoring case. App-* elements
 * copy their value attribute into the shared ConfigApplication. Database, datasource, appserver,
 * webservice and ejb-jndi elements each get a fresh item from the factory, filled from attributes
 * and put into the matching map of confData. A datasource is attached to the database opened last,
 * so it must sit between a database start and end tag.
 */
package ru.alsano.wp.srv.config.xml.sax;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.config.base.ConfigFactory;
import ru.alsano.wp.srv.config.xml.ConfigXmlData;
import ru.alsano.wp.srv.config.xml.ConfigXmlFactory;
import ru.alsano.wp.srv.config.xml.models.ConfigDataBase;
import ru.alsano.wp.srv.config.xml.models.ConfigDataSource;
import ru.alsano.wp.srv.config.xml.models.ConfigEjbJNDI;
import ru.alsano.wp.srv.config.xml.models.ConfigRemoteAppServer;
import ru.alsano.wp.srv.config.xml.models.ConfigWebService;
import ru.alsano.wp.srv.consts.ResoSrvTypeConsts;

public class SAXConfigHandler extends DefaultHandler {

	private final static Logger log = LogManager.getLogger(SAXConfigHandler.class);

	private ConfigXmlFactory factory;
	private ConfigXmlData confData;

	/**
	 * Code name of the database element now open, read by datasource elements; endElement resets
	 * it to the empty string.
	 */
	private String enterTagDBCode;
	private String enterTagDSCode;
	private String enterTagEJBConnMode;
	private String enterTagEJBComponentJNDICode;
	private String enterTagWebServiceCode="";

	/**
	 * Both arguments are cast to the XML implementations, so any other ConfigFactory or ConfigData
	 * type throws ClassCastException here.
	 */
	public SAXConfigHandler(ConfigFactory aFactory, ConfigData aConfData) {
		factory  = (ConfigXmlFactory)aFactory;
		confData = (ConfigXmlData)aConfData;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws org.xml.sax.SAXException {

		// Every branch runs inside one try. An unknown enum name (IllegalArgumentException), a
		// missing attribute passed to valueOf (NullPointerException) or a non-numeric id stops
		// only the current element.
		try {

			if (qName.equalsIgnoreCase("app-ins-company")) {
				confData.getConfigApplication().setInsCompany(ResoSrvTypeConsts.TInsCompany.valueOf(attributes.getValue("value")));
				confData.getConfigApplication().setInsCompanyID(ResoSrvTypeConsts.TInsCompany.valueOf(attributes.getValue("value")).getId());
			}
			if (qName.equalsIgnoreCase("app-rsa-insurerid")) {
				confData.getConfigApplication().setRsaInsurerID(attributes.getValue("value"));
			}
			if (qName.equalsIgnoreCase("app-rsa-password")) {
				confData.getConfigApplication().setRsaPassword(attributes.getValue("value"));
			}
			if (qName.equalsIgnoreCase("app-type")) {
				confData.getConfigApplication().setAppName(ResoSrvTypeConsts.TAppName.valueOf(attributes.getValue("value")));
			}
			if (qName.equalsIgnoreCase("app-workmode")) {
				confData.getConfigApplication().setWorkMode(ResoSrvTypeConsts.TWorkMode.valueOf(attributes.getValue("value")));
			}
			if (qName.equalsIgnoreCase("app-primary-db-name")) {
				confData.getConfigApplication().setPrimaryDatabase(ResoSrvTypeConsts.TDataBase.valueOf(attributes.getValue("value")));
			}
			if (qName.equalsIgnoreCase("app-secondary-db-name")) {
				confData.getConfigApplication().setSecondaryDatabase(ResoSrvTypeConsts.TDataBase.valueOf(attributes.getValue("value")));
			}

			// The item is put into the map only after every setter has run, so an element whose
			// code fails to parse is not registered at all; a later database with the same code
			// replaces the earlier one.
			if (qName.equalsIgnoreCase("database")) {
				ConfigDataBase configDataBase = (ConfigDataBase) factory.createConfigDataBase();
				configDataBase.setCode(ResoSrvTypeConsts.TDataBase.valueOf(attributes.getValue("code")));
				configDataBase.setName(attributes.getValue("name"));
				configDataBase.setDriver(attributes.getValue("driver"));
				configDataBase.setUrl(attributes.getValue("url"));
				configDataBase.setAccess(attributes.getValue("access"));
				configDataBase.setDescription(attributes.getValue("description"));
				confData.getConfigDataBaseList().put(configDataBase.getCode().name(), configDataBase);
				// For example, <database code="POSTGRES" ...> is stored under "POSTGRES" and
				// becomes the parent for the datasource elements that follow until </database>.
				enterTagDBCode = configDataBase.getCode().name();
			}

			if (qName.equalsIgnoreCase("datasource")) {
				// Outside a database element enterTagDBCode is null or empty, which matches none
				// of the enum-named keys, so dataBase is null and the element ends in an exception
				// that is logged.
				ConfigDataBase dataBase = confData.getConfigDataBaseList().get(enterTagDBCode);
				ConfigDataSource dataSource = (ConfigDataSource) factory.createConfigDataSource();
				dataSource.setCode(attributes.getValue("code"));
				dataSource.setName(attributes.getValue("name"));
				dataSource.setAccess(attributes.getValue("access"));
				dataSource.setUse_default(attributes.getValue("use_default"));
				enterTagDSCode = dataSource.getCode();
				dataBase.getConfigDataSourceList().put(dataSource.getCode(), dataSource);
			}

			if (qName.equalsIgnoreCase("appserver")) {
				ConfigRemoteAppServer configAppServer = (ConfigRemoteAppServer) factory.createConfigRemoteAppServer();
				// The mode also becomes the map key below, so each work mode holds at most one app
				// server and a repeated mode overwrites the earlier entry.
				configAppServer.setMode(ResoSrvTypeConsts.TWorkMode.valueOf(attributes.getValue("mode")));
				configAppServer.setInit_ctx_factory(attributes.getValue("initial_context_factory"));
				configAppServer.setAppserver(attributes.getValue("appserver"));
				configAppServer.setUrl(attributes.getValue("url"));
				configAppServer.setProtocol(attributes.getValue("protocol"));
				configAppServer.setIp(attributes.getValue("ip"));
				configAppServer.setPort(attributes.getValue("port"));
				configAppServer.setLogin(attributes.getValue("login"));
				configAppServer.setPassword(attributes.getValue("password"));
				confData.getConfigRemoteAppServerList().put(configAppServer.getMode().name(), configAppServer);
				enterTagEJBConnMode = configAppServer.getMode().name();
			}

			if (qName.equalsIgnoreCase("webservice")) {
				ConfigWebService configWebService = (ConfigWebService) factory.createConfigWebService();
				configWebService.setCode(ResoSrvTypeConsts.TWebServices.valueOf(attributes.getValue("code")));
				configWebService.setMode(ResoSrvTypeConsts.TWorkMode.valueOf(attributes.getValue("mode")));
				// Integer.valueOf throws NumberFormatException on a missing or non-numeric id,
				// which also drops this web service.
				configWebService.setId(Integer.valueOf(attributes.getValue("id")));
				configWebService.setName(attributes.getValue("name"));
				configWebService.setIp(attributes.getValue("ip"));
				configWebService.setEjb_url(attributes.getValue("ejb-url"));
				configWebService.setEjb_ip(attributes.getValue("ejb-ip"));
				configWebService.setEjb_port(attributes.getValue("ejb-port"));
				configWebService.setEjb_login(attributes.getValue("ejb-login"));
				configWebService.setEjb_password(attributes.getValue("ejb-password"));

				// Keyed by the TWebServices constant name only, so two entries with the same code
				// but different modes leave just the last one.
				confData.getConfigWebServiceList().put(configWebService.getCode().name(), configWebService);
				enterTagWebServiceCode = configWebService.getCode().name();
			}

			if (qName.equalsIgnoreCase("ejb-jndi")) {
				ConfigEjbJNDI configEjbJNDI = (ConfigEjbJNDI) factory.createConfigEjbJNDI();
				configEjbJNDI.setCode(attributes.getValue("code"));
				configEjbJNDI.setJndi(attributes.getValue("jndi"));
				confData.getConfigEjbJNDIList().put(configEjbJNDI.getCode(), configEjbJNDI);
				enterTagEJBComponentJNDICode = configEjbJNDI.getCode();
			}

		}
		catch (Exception ex){
			// Only the exception text is logged, without a stack trace; parsing goes on with the
			// next element.
			log.error(ex.toString());
		}

	}


	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {

		// Items were already stored at their start tag, so the end tags only clear the
		// open-element markers.
		if (qName.equalsIgnoreCase("database")) {
			enterTagDBCode = "";
		}
		if (qName.equalsIgnoreCase("datasource")) {
			enterTagDSCode = "";
		}

		if (qName.equalsIgnoreCase("appserver")) {
			enterTagEJBConnMode = "";
		}

		if (qName.equalsIgnoreCase("webservice")) {
			enterTagWebServiceCode = "";
		}

		if (qName.equalsIgnoreCase("ejb-jndi")) {
			enterTagEJBComponentJNDICode = "";
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

}
