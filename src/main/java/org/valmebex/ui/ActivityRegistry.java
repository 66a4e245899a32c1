/*
 * Picks, from one pro flag, which class fills each of four static activity slots. configure must
 * run before the slots are read, since until then they hold null.
 */
package org.valmebex.ui;

import org.solteno.CloudActivity;
import org.solteno.ValmeBexActivity;
import org.solteno.HelpActivity;
import org.solteno.ProfessionalAboutActivity;

public class ActivityRegistry
{

    static Class helpActivityClass;
    static Class valmeBexActivityClass;
    static Class aboutActivityClass;
    static Class cloudActivityClass;
    static boolean proEnabled = false;

    public static void configure( boolean pro )
    {
	proEnabled = pro;
	// When pro is true every slot gets a parser class; otherwise each slot gets its matching
	// org.solteno activity.
	helpActivityClass = proEnabled ? BufferedParser.class : HelpActivity.class;
	valmeBexActivityClass = proEnabled ? StrictParser.class : ValmeBexActivity.class;
	aboutActivityClass = proEnabled ? ScanParser.class : ProfessionalAboutActivity.class;
	cloudActivityClass = proEnabled ? LegacyParser.class : CloudActivity.class;
    }

}
