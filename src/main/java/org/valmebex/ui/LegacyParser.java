package org.valmebex.ui;

/**
 * Adds nothing to CloudActivity2; it only gives the same behavior another class name.
 */
public class LegacyParser extends CloudActivity2{}
