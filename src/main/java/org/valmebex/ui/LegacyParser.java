package org.valmebex.ui;

/**
 * Adds nothing to BaseCloudActivity; it only gives the same behavior another class name.
 */
public class LegacyParser extends BaseCloudActivity{}
