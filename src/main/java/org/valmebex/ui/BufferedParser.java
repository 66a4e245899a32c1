package org.valmebex.ui;

/**
 * Adds nothing to HelpActivity2; it only gives the same behavior another class name.
 */
public class BufferedParser extends HelpActivity2 { }
