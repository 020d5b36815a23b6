/*
 * Bare SAXException subtype that SAXHandler throws to end parsing early.
 */
package ru.alsano.wp.srv.config.xml.sax;

import org.xml.sax.SAXException;

public class SAXTerminatorException extends SAXException {
	public SAXTerminatorException() {
		super();
	}
}
