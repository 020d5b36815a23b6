package ru.alsano.wp.srv.config.xml.sax;

import java.util.ArrayList;

/**
 * Describes one lookup: the chain of parent tags, the target tag, which occurrence of it, and an
 * optional attribute.
 */
public class SAXConfigRequest {


	private String pathDelimiter = "."; // разделитель пути тега, вложенного в другие теги

	private String reqTagPath = "";     // Путь тега, по которому он вызывается, вложенный в другие теги
	private String reqTagName = "";
	private String reqAttrName = "";    // Если имя пустое, то возвращается значение тега
	private int reqTagIndex = 0;        // 0 первый тег, 1 второй тег, 2 третий тег и т.д.
	private ArrayList<String> tagPathList = new ArrayList<String>(); // Формируется на основе поля reqTagPath

	/**
	 * The path is split once here. Calling setReqTagPath or setPathDelimiter later does not
	 * rebuild tagPathList.
	 */
	public SAXConfigRequest(String aPathDelimiter, String aTagPath, int aTagIndex, String aAttrName) {
		setPathDelimiter(aPathDelimiter);
		setReqTagPath(aTagPath);
		setReqTagIndex(aTagIndex);
		setReqAttrName(aAttrName);
		parseTagPath();
	}

	/**
	 * Example: "con.list.request" with "." gives tagPathList [con, list] and reqTagName "request".
	 * A path without the delimiter gives an empty list and the whole path as the name.
	 */
	private void parseTagPath(){
		int beginIndex=0; // начало подстроки в пути con.list.request
		int endIndex=0;
		boolean isEnd = false;

		while (!isEnd){
			endIndex = reqTagPath.indexOf(getPathDelimiter(), beginIndex);
			// A delimiter at position 0 counts as not found, so the whole path becomes the tag
			// name.
			if(endIndex>0) {
				tagPathList.add(reqTagPath.substring(beginIndex, endIndex));
				// Steps over one character, so the delimiter must be a single character. "a..b"
				// yields an empty segment.
				beginIndex = endIndex + 1;
				continue;
			}
			setReqTagName(reqTagPath.substring(beginIndex));
			isEnd=true;
		}
	}

	public String getPathDelimiter() {
		return pathDelimiter;
	}

	public void setPathDelimiter(String pathDelimiter) {
		this.pathDelimiter = pathDelimiter;
	}

	public String getReqTagPath() {
		return reqTagPath;
	}

	public void setReqTagPath(String reqTagPath) {
		this.reqTagPath = reqTagPath;
	}

	public String getReqTagName() {
		return reqTagName;
	}

	public void setReqTagName(String reqTagName) {
		this.reqTagName = reqTagName;
	}

	public String getReqAttrName() {
		return reqAttrName;
	}

	public void setReqAttrName(String reqAttrName) {
		this.reqAttrName = reqAttrName;
	}

	public int getReqTagIndex() {
		return reqTagIndex;
	}

	public void setReqTagIndex(int reqTagIndex) {
		this.reqTagIndex = reqTagIndex;
	}

	public ArrayList<String> getTagPathList() {
		return tagPathList;
	}

	public void setTagPathList(ArrayList<String> tagPathList) {
		this.tagPathList = tagPathList;
	}
}
