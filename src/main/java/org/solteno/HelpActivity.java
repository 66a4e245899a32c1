package org.solteno;

import org.valmebex.ui.HelpActivity2;

/**
 * Entry point in this package; all behaviour comes from HelpActivity2.
 */
public class HelpActivity extends HelpActivity2 {

}
