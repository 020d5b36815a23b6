/*
 * Parses the settings file with a fresh SAX parser, handing SAXConfigHandler both the factory and
 * the empty data so that it fills that data as elements arrive. Any exception, from a missing file
 * to parser setup, is caught and logged, and the same object is returned with whatever the handler
 * had put into it.
 */
package ru.alsano.wp.srv.config.xml;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.config.base.ConfigFactory;
import ru.alsano.wp.srv.config.base.ConfigLoader;
import ru.alsano.wp.srv.config.xml.sax.SAXConfigHandler;
import ru.alsano.wp.srv.utils.ResoSrvUtils;

/**
 * Загрузчик данных из XML-файла конфигурации (ResoSrvUtils.getConfigFilePath()).<br>
 * Ошибка чтения файла записывается в лог, данные остаются со значениями по умолчанию.<br>
 */
public class ConfigXmlLoader extends ConfigLoader {

	private final static Logger log = LogManager.getLogger(ConfigXmlLoader.class);

	public ConfigXmlLoader(ConfigFactory aFactory) {
		super(aFactory);
	}

	@Override
	public ConfigData loadData() {
		ConfigData			result	= factory.createConfigData();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(ResoSrvUtils.getConfigFilePath()), new SAXConfigHandler(factory, result));
		} catch (Exception ex) {
			log.error(ex.toString());
		}
		return result;
	}
}
