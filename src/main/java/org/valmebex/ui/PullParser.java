/*
 * Declares a pull-style XML reading API. setInput supplies a stream, next or nextToken advances
 * and returns an event code, and the getters read the current event's name, text, depth, namespace
 * and attributes.
 */
package org.valmebex.ui;

import java.io.IOException;
import java.io.InputStream;

public interface PullParser {
	/**
	 * Event names in index order, so eventNames[2] is "START_TAG".
	 */
	public String[] eventNames=new String[]{"START_DOCUMENT","END_DOCUMENT","START_TAG","END_TAG","TEXT","CDSECT","ENTITY_REF","IGNORABLE_WHITESPACE","PROCESSING_INSTRUCTION","COMMENT","DOCDECL"};
	public int getAttributeCount();
	public String getAttributeName(int i);
	
	public void setInput(InputStream data,String encoding) throws org.xmlpull.v1.XmlPullParserException;
	public void setFeature(String feature,boolean enabled);
	public int getDepth();
	public String getText();
	public String getAttributeValue(int i);
	public int getNamespaceCount();
	public String getNamespace();
	public String getName();
	public int getEventType();
	public int next() throws java.io.IOException;
	public int nextToken() throws java.io.IOException;


}
