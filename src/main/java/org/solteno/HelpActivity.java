package org.solteno;

import org.valmebex.ui.BaseHelpActivity;

/**
 * Entry point in this package; all behaviour comes from BaseHelpActivity.
 */
public class HelpActivity extends BaseHelpActivity {

}
