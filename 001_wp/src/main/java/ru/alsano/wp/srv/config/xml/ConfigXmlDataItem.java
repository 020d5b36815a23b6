package ru.alsano.wp.srv.config.xml;

import java.io.Serializable;

/**
 * Базовый класс для элементов конфигурации из XML-файла.<br>
 */
public class ConfigXmlDataItem implements Serializable {

	public ConfigXmlDataItem() {
		super();
	}

}
