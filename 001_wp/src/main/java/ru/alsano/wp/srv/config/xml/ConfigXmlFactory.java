/*
 * Creates the empty objects an XML load fills: the data container that ConfigLoader asks for, and
 * one method for each kind of file item. Every item method is typed as ConfigXmlDataItem, so a
 * caller casts the result to the concrete model it asked for.
 */
package ru.alsano.wp.srv.config.xml;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.config.base.ConfigFactory;
import ru.alsano.wp.srv.config.xml.models.ConfigDataBase;
import ru.alsano.wp.srv.config.xml.models.ConfigDataSource;
import ru.alsano.wp.srv.config.xml.models.ConfigEjbJNDI;
import ru.alsano.wp.srv.config.xml.models.ConfigRemoteAppServer;
import ru.alsano.wp.srv.config.xml.models.ConfigWebService;

/**
 * Фабрика объектов конфигурации из XML-файла.<br>
 */
public class ConfigXmlFactory extends ConfigFactory {

	@Override
	public ConfigData createConfigData() {
		return new ConfigXmlData();
	}

	public ConfigXmlDataItem createConfigDataBase() {
		return new ConfigDataBase();
	}

	public ConfigXmlDataItem createConfigDataSource() {
		return new ConfigDataSource();
	}

	public ConfigXmlDataItem createConfigRemoteAppServer() {
		return new ConfigRemoteAppServer();
	}

	public ConfigXmlDataItem createConfigWebService() {
		return new ConfigWebService();
	}

	public ConfigXmlDataItem createConfigEjbJNDI() {
		return new ConfigEjbJNDI();
	}
}
