package ru.alsano.wp.srv.config.base;

import java.io.Serializable;

/**
 * Базовый класс для загруженных конфигурационных данных (из XML-файла или из базы данных).<br>
 */
public abstract class ConfigData implements Serializable {

	public ConfigData() {
		super();
	}

}
