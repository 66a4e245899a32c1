package org.solteno;

import org.valmebex.ui.BaseCloudActivity;

/**
 * Entry point in this package; all behaviour comes from BaseCloudActivity.
 */
public class CloudActivity extends BaseCloudActivity {

}
