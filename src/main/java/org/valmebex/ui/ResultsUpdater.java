/*
 * Writes one snapshot of search results into the value-table dialog and rescales its plot. A
 * missing minimum, maximum or pole shows "?", and the zero shows only when its y counts as zero.
 * Arc length and area are computed once and cached on the owner. The dialog title shows the pass
 * size. The viewport is set so that x spans the owner's range and y spans the found minimum to
 * maximum, clamped.
 */
package org.valmebex.ui;

import android.widget.TextView;

import java.util.EnumMap;

import org.valmebex.impl.AndroidGeoDisplayView;

class ResultsUpdater implements Runnable
{
    final ValueTableTool owner;
    final EnumMap results;
    final int iteration;

    ResultsUpdater(ValueTableTool owner, EnumMap results, int iteration)
    {
        this.owner = owner;
        this.results = results;
        this.iteration = iteration;
    }

    @Override
    public void run()
    {
        final TextView v_nullstelle = (TextView) owner.view.findViewById(ViewIds.vtable_v_nullstelle);
        final TextView v_min = (TextView) owner.view.findViewById(ViewIds.vtable_v_min);
        final TextView v_max = (TextView) owner.view.findViewById(ViewIds.vtable_v_max);
        final TextView v_length = (TextView) owner.view.findViewById(ViewIds.vtable_v_length);
        final TextView v_area = (TextView) owner.view.findViewById(ViewIds.vtable_v_area);
        final TextView v_middle = (TextView) owner.view.findViewById(ViewIds.vtable_v_middle);
        final TextView v_polstelle = (TextView) owner.view.findViewById(ViewIds.vtable_v_polstelle);

        double nullstelle = results.get(ResultType.NULLSTELLE) == null ? Double.NaN : ((ValuePair)results.get(ResultType.NULLSTELLE)).getY();
        // The pole uses its x, while the zero's y serves only as a test; a missing entry becomes
        // NaN.
        double polstelle = results.get(ResultType.POLSTELLE) == null ? Double.NaN : ((ValuePair)results.get(ResultType.POLSTELLE)).getX();

        // The sample nearest to zero is a root only where its value is zero within the tolerance.
        v_nullstelle.setText(!Geometry.isZero(nullstelle) ? "?" : "(" + ((ValuePair)results.get(ResultType.NULLSTELLE)).getX() + " | " + ((ValuePair)results.get(ResultType.NULLSTELLE)).getY() + ")");
        v_min.setText((results.get(ResultType.MINVAL) == null) ? "?" : "(" + ((ValuePair)results.get(ResultType.MINVAL)).getX() + " | " + ((ValuePair)results.get(ResultType.MINVAL)).getY() + ")");
        v_max.setText((results.get(ResultType.MAXVAL) == null) ? "?" : "(" + ((ValuePair)results.get(ResultType.MAXVAL)).getX() + " | " + ((ValuePair)results.get(ResultType.MAXVAL)).getY() + ")");
        v_middle.setText(((ValuePair)results.get(ResultType.MIDVAL)).getY() + "");
        // The pole is located only to a sample step, hence the tilde and four decimals.
        v_polstelle.setText(Double.isNaN(polstelle) ? "?" : "~" + MathUtil.round(polstelle, 4));

        // NaN in arcLength means "not computed yet", so the integrals run once and later
        // snapshots reuse them. Both are taken over [rangeMin, rangeMax].
        if (Double.isNaN(owner.arcLength)) {
            UnivariateFunction arc = UnivariateFunction.arcLength(owner.tableFunction);
            UnivariateFunction integral = owner.tableFunction.antiderivative();
            owner.arcLength = arc.value(owner.rangeMax) - arc.value(owner.rangeMin);
            owner.area = integral.value(owner.rangeMax) - integral.value(owner.rangeMin);
        }

        v_area.setText(owner.area + "");
        v_length.setText(owner.arcLength + "");

        owner.dialog.setTitle(owner.title + " (" +
                iteration + " " + owner.getMap().formatLabel(ResourceIds.iterations) + ")");

        // Without a minimum or maximum, y defaults to half the x range each way; e.g. x from 0 to
        // 10 gives -5 to 5.
        final double xrange = (owner.rangeMax - owner.rangeMin);
        double min = (results.get(ResultType.MINVAL) == null) ? -xrange / 2 : ((ValuePair)results.get(ResultType.MINVAL)).getY();
        double max = (results.get(ResultType.MAXVAL) == null) ? xrange / 2 : ((ValuePair)results.get(ResultType.MAXVAL)).getY();

        // y is clamped to 2.5 times the x range each way; e.g. x range 10 gives ±25, so a maximum
        // of 1000 is drawn as 25, and NaN or infinity takes the limit.
        final double maxAllowedRange = xrange / 2 * 5;
        if (Double.isNaN(min) || Double.isInfinite(min)) min = -maxAllowedRange;
        if (Double.isNaN(max) || Double.isInfinite(max)) max = maxAllowedRange;
        double realMinY = Math.max(min, -maxAllowedRange);
        double realMaxY = Math.min(max, maxAllowedRange);

        AndroidGeoDisplayView displayPlotter = (AndroidGeoDisplayView) owner.view.findViewById(ViewIds.vtable_displayPlotter);
        Construction plotter = displayPlotter.getGeoDisplayImplementation();
        CoordinateSystem coordinates = plotter.getViewport();
        // x fills the full width, and y fills the height minus 20 pixels, which leaves 10 free at
        // the top and 10 at the bottom.
        coordinates.setScale(displayPlotter.getWidth() / xrange, (displayPlotter.getHeight() - 20) / (realMaxY - realMinY));
        // rangeMin sits at the left edge; e.g. width 400 and range -5 to 5 put the x origin at
        // 200, and realMaxY lands 10 pixels below the top.
        coordinates.setOrigin(displayPlotter.getWidth() * (-owner.rangeMin) / xrange, (displayPlotter.getHeight() - 20) * (realMaxY) / (realMaxY - realMinY) + 10);
        displayPlotter.invalidate();
    }
}
