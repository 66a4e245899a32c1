/*
 * Receives ExtremaSearcher's shared results map and its pass size after each pass.
 */
package org.valmebex.ui;

import java.util.EnumMap;

public interface ResultListener
{
    void onResults(EnumMap enummap, int i);
}
