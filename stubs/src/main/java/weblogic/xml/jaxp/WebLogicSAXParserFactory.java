package weblogic.xml.jaxp;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Stand-in for the WebLogic server's SAX parser factory: hands every call on to the JDK's own parser.
 * It does not validate: the server resolves the row set schema locally, and the stand-in has no
 * copy of it, so validation would reach out for it over the network. Schema settings are ignored.
 */
public class WebLogicSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		delegate.setNamespaceAware(isNamespaceAware());
		final SAXParser parser = delegate.newSAXParser();
		return new SAXParser() {
			@SuppressWarnings("deprecation")
			@Override
			public Parser getParser() throws SAXException {
				return parser.getParser();
			}

			@Override
			public XMLReader getXMLReader() throws SAXException {
				return parser.getXMLReader();
			}

			@Override
			public boolean isNamespaceAware() {
				return parser.isNamespaceAware();
			}

			@Override
			public boolean isValidating() {
				return false;
			}

			@Override
			public void setProperty(String aName, Object aValue) throws SAXNotRecognizedException, SAXNotSupportedException {
				if (!aName.contains("schema")) {
					parser.setProperty(aName, aValue);
				}
			}

			@Override
			public Object getProperty(String aName) throws SAXNotRecognizedException, SAXNotSupportedException {
				return parser.getProperty(aName);
			}
		};
	}

	@Override
	public void setFeature(String aName, boolean aValue) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		if (!aName.contains("validation")) {
			delegate.setFeature(aName, aValue);
		}
	}

	@Override
	public boolean getFeature(String aName) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return delegate.getFeature(aName);
	}
}
