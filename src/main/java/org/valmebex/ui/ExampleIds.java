/*
 * Holds int ids for five example projects; each value is assigned in the static block, so none is
 * a compile-time constant or usable as a case label.
 */
package org.valmebex.ui;

/**
 * Resource ids of the bundled example projects.
 */
public final class ExampleIds {
    
    public static final int example_curvature;
    public static final int example_frequencies;
    public static final int example_locus;
    public static final int example_outercircle;
    public static final int example_sinus;

    public ExampleIds()
    {
    	
    }

    static {
        // The five values are consecutive and ascend in alphabetical order of the names.
        example_curvature = 2131099648;
        example_frequencies = 2131099649;
        example_locus = 2131099650;
        example_outercircle = 2131099651;
        example_sinus = 2131099652;
    }
}
