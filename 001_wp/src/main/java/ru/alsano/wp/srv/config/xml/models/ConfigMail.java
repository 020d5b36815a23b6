/*
 * Mail configuration item that adds no state to ConfigXmlDataItem.
 */
package ru.alsano.wp.srv.config.xml.models;

import ru.alsano.wp.srv.config.xml.ConfigXmlDataItem;

public class ConfigMail extends ConfigXmlDataItem {

	public ConfigMail() {
		super();
	}

}
