/*
 * Activity whose behaviour comes entirely from ProSplashActivity.
 */
package org.solteno;

import org.valmebex.ui.ProSplashActivity;

public class ProfessionalAboutActivity extends ProSplashActivity {
}
