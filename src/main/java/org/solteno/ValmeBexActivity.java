/*
 * Main activity that calls ActivityRegistry.configure(false) on each construction.
 */
package org.solteno;

import org.valmebex.ui.ActivityRegistry;
import org.valmebex.ui.MainActivity;

public class ValmeBexActivity extends MainActivity {

	public ValmeBexActivity() {
		ActivityRegistry.configure(false);
	}
}
