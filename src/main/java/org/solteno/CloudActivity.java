package org.solteno;

import org.valmebex.ui.CloudActivity2;

/**
 * Entry point in this package; all behaviour comes from CloudActivity2.
 */
public class CloudActivity extends CloudActivity2 {

}
