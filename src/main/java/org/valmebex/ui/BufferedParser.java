package org.valmebex.ui;

/**
 * Adds nothing to BaseHelpActivity; it only gives the same behavior another class name.
 */
public class BufferedParser extends BaseHelpActivity { }
