/*
 * When the dialog is confirmed, copies every graph named "$" in the preview into the main display,
 * then dismisses the dialog. Each copy is deep-copied with every preview point swapped for the
 * original point at the same index, so it depends on the real points instead of the previews.
 */
package org.valmebex.ui;

import android.content.DialogInterface;

import java.util.IdentityHashMap;
import java.util.List;

final class RegressionConfirmListener implements DialogInterface.OnClickListener
{
    final Construction plot;
    final Point[] previewPoints;
    final List points;
    final Construction display;

    RegressionConfirmListener(Construction plot, Point[] previewPoints, List points, Construction display)
    {
        this.plot = plot;
        this.previewPoints = previewPoints;
        this.points = points;
        this.display = display;
    }

    @Override
    public void onClick(DialogInterface warning, int which)
    {
        for (MapFeature next : (List<MapFeature>) plot.getObjects())
        {
            if (!next.getName().equals("$")) continue;
            FunctionGraph confirmed = new FunctionGraph();
            // Identity keys map each preview point object to its original, whatever equals says.
            IdentityHashMap map = new IdentityHashMap();
            for (int i = 0; i < previewPoints.length; i++)
                map.put(previewPoints[i], points.get(i));
            try
            {
                confirmed.setAdapter((DependencyNode) ObjectCloner.deepCopy(next.getAdapter(), map));
            }
            catch (Exception ex)
            {
                // A failed copy is rethrown unchecked, so dismiss is not reached.
                throw new RuntimeException(ex);
            }
            display.addObjectAndRepaint(confirmed);
        }

        warning.dismiss();
    }
}
