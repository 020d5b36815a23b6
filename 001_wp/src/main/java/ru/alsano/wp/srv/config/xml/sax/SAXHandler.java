/*
 * Searches an XML document for one value: the attribute or text of the Nth element named
 * reqTagName that sits under the tag path from SAXConfigRequest. startElement walks down the path
 * one level at a time and counts matching siblings at the final level. Any other element is marked
 * as a subtree to skip until an end tag with that name, and endElement undoes these steps. Once
 * the value is complete the handler throws SAXTerminatorException to stop the parser, so if
 * parsing ends normally nothing was found and getValue() is still empty.
 */
package ru.alsano.wp.srv.config.xml.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler {

	SAXConfigRequest configRequest = null;
	private String value = "";

	/**
	 * tagPathIndex is the depth of path elements matched so far (-1 for none); tagIndex counts the
	 * requested tags already passed at the final level.
	 */
	private int tagPathIndex = -1;
	private int tagIndex = -1;

	private String wrongParentTagName = "";
	private boolean isWrongParentTag = false;

	private String wrongTagName = "";
	private boolean isWrongTag = false;

	private boolean isFind = false;

	public SAXHandler(String aPathDelimiter, String aTagPath, int aTagIndex, String aAttrName) {
		setConfigRequest(new SAXConfigRequest(aPathDelimiter, aTagPath, aTagIndex, aAttrName));
	}

	public SAXHandler(SAXConfigRequest confRequest) {
		setConfigRequest(confRequest);
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if ( configRequest.getTagPathList().size()-1 > tagPathIndex
				&& qName.equalsIgnoreCase(configRequest.getTagPathList().get(tagPathIndex+1))
				&& !isWrongParentTag ) {
			tagPathIndex++;
			return;
		}

		if (!isWrongParentTag) {
			isWrongParentTag = true;
			wrongParentTagName = qName;
		}

		if ( configRequest.getTagPathList().size()-1 == tagPathIndex ) {
			if (qName.equalsIgnoreCase(configRequest.getReqTagName()) && !isWrongTag) {
				// reqTagIndex is zero-based: for index 1, the first match moves tagIndex from -1
				// to 0, and the second match satisfies 1 == 0+1.
				if (configRequest.getReqTagIndex() == tagIndex+1) {
					isFind = true;
					if (!configRequest.getReqAttrName().equals("")) {
						// With an attribute requested, the value is taken at once and is null if
						// the attribute is missing.
						setValue(attributes.getValue(configRequest.getReqAttrName()));
						throw new SAXTerminatorException();
					}
				}
				else {
					tagIndex++;
				}
			}
			else{
				if (!isWrongTag) {
					wrongTagName = qName;
					isWrongTag = true;
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(isFind){
			// The parser may hand the text over in several chunks; the end tag ends the value.
			setValue( getValue() + new String(ch, start, length) );
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if(isFind && qName.equalsIgnoreCase(configRequest.getReqTagName()))
			throw new SAXTerminatorException();
		// Leaving a path element resets tagIndex, so counting restarts inside the next parent with
		// the same name.
		if(tagPathIndex!=-1 && qName.equalsIgnoreCase(configRequest.getTagPathList().get(tagPathIndex)) ) {
			tagPathIndex--;
			tagIndex=-1;
		}
		if(qName.equalsIgnoreCase(wrongTagName)) {
			isWrongTag=false;
			wrongTagName="";
		}
		if(qName.equalsIgnoreCase(wrongParentTagName)) {
			isWrongParentTag=false;
			wrongParentTagName="";
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}

	public SAXConfigRequest getConfigRequest() {
		return configRequest;
	}

	public void setConfigRequest(SAXConfigRequest configRequest) {
		this.configRequest = configRequest;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
