package ru.alsano.wp.srv.config.db;

import ru.alsano.wp.srv.config.base.ConfigData;
import ru.alsano.wp.srv.config.base.ConfigFactory;

/**
 * Фабрика объектов настроек из базы данных.<br>
 */
public class ConfigDBFactory extends ConfigFactory {

	@Override
	public ConfigData createConfigData() {
		return new ConfigDBData();
	}
}
