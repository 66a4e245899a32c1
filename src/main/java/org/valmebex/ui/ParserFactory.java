package org.valmebex.ui;

public class ParserFactory {

  /**
   * Every call returns a new DefaultPullParser; no instance is shared between callers.
   */
  public static PullParser createParser() {
	    return new DefaultPullParser();
	  }

}
