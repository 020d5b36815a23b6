package weblogic.xml.jaxp;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Stand-in for the WebLogic server's SAX parser factory: hands every call on to the JDK's own parser.
 */
public class WebLogicSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		delegate.setNamespaceAware(isNamespaceAware());
		delegate.setValidating(isValidating());
		return delegate.newSAXParser();
	}

	@Override
	public void setFeature(String aName, boolean aValue) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		delegate.setFeature(aName, aValue);
	}

	@Override
	public boolean getFeature(String aName) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return delegate.getFeature(aName);
	}
}
