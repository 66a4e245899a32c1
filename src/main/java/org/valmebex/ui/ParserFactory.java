package org.valmebex.ui;

import org.xmlpull.v1.XmlPullParser;

public class ParserFactory {

  /**
   * Every call returns a new platform XmlPullParser; no instance is shared between callers.
   */
  public static XmlPullParser createParser() {
	    return android.util.Xml.newPullParser();
	  }

}
