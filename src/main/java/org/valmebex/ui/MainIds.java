/*
 * Holds one int id, assigned when the class initializes.
 */
package org.valmebex.ui;

public final class MainIds {
	
	public static final int main;

    public MainIds()
    {
    	
    }

    static {
        main = 2131689472;
    }
}
