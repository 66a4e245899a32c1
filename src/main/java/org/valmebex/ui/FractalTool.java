/*
 * Turns a construction built on a segment's two end points into an iterated pattern. onTap checks
 * the tapped segment and builds the macro from it. It records whether the macro's inputs are the
 * ends in reverse, then opens the dialog. onMessage reads the iteration count and the segment
 * mode. It then replays the macro level by level on every two-point segment, using base, pattern
 * and swapped from the tap.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap the base segment of a construction made on its two free end points: a dialog asks the
 * number of iterations, and each iteration copies the construction, as an own tool would, onto
 * every segment that the previous one made. In segment mode only the segments of the last
 * iteration stay shown.
 */
public class FractalTool extends MacroTool {

    private Segment base;
    private MacroDefinition pattern;
    /** True when the macro's first input is the base segment's last point. */
    private boolean swapped;

    public FractalTool(Construction construction, ToolList toolList) {
        super(construction, toolList);
    }

    @Override
    public String getToolName() {
        return getMap().formatLabel(ResourceIds.fractalExplaination);
    }

    @Override
    public void reset() {
        // swapped is not cleared here; every accepted tap sets it again before pattern is set.
        base = null;
        pattern = null;
    }

    @Override
    public boolean onTap(float screenX, float screenY) {
        Construction construction = getMap();
        MapFeature hit = construction.findObject(screenX, screenY, Segment.class);
        if (hit == null || !(hit.getAdapter() instanceof LineThroughTwoPoints)) {
            return false;
        }
        Point[] ends = ((LineThroughTwoPoints) hit.getAdapter()).getPoints();
        MacroDefinition macro = buildDefinition(ends[0]);
        // The segment's two end points must be the only inputs of the construction.
        if (macro.inputNames.length != 2 || ends(macro, ends) == null) {
            return false;
        }
        // ends returns the same array when the order already matches, so a different array means
        // the inputs run from the last point to the first.
        swapped = ends(macro, ends) != ends;
        // base and pattern change only after both checks pass; a rejected tap returns before
        // reaching them.
        base = (Segment) hit;
        pattern = macro;
        MessageSource dialog = MessageSource.create();
        dialog.nextColumn().setLabel(construction.formatLabel(ResourceIds.fractalIterations))
                .fieldSettings().setDefault("2").setType(1).setIndex(0)
                .addCell()
                .addRow().setLabel(construction.formatLabel(ResourceIds.fractalSegmentMode)).setIndex(1);
        dialog.setListener(this);
        dialog.setButtons(construction.formatLabel(ResourceIds.fractal),
                99992, construction.formatLabel(ResourceIds.cancel),
                99991, construction.formatLabel(ResourceIds.finish));
        return true;
    }

    /** The end points in the order of the macro's inputs, or null if they are not its inputs. */
    private static Point[] ends(MacroDefinition macro, Point[] ends) {
        if (macro.inputNames[0].equals(ends[0].getName()) && macro.inputNames[1].equals(ends[1].getName())) {
            return ends;
        }
        if (macro.inputNames[1].equals(ends[0].getName()) && macro.inputNames[0].equals(ends[1].getName())) {
            return new Point[] { ends[1], ends[0] };
        }
        return null;
    }

    @Override
    public void onMessage(MessageSource form, int buttonStatus) {
        // Only status 99991 runs the fractal, and only after a tap has set pattern.
        if (buttonStatus != 99991 || pattern == null) {
            return;
        }
        Construction construction = getMap();
        int iterations;
        try {
            // The parsed number is truncated to an int, so a parsed 2.7 becomes 2. Zero or a
            // negative count skips the loop.
            iterations = (int) construction.parseNumber(form.getField(0).getText());
        } catch (NumberFormatException e) {
            construction.showMessage(construction.formatLabel(ResourceIds.incorrectNumberFormat));
            return;
        }
        boolean segmentMode = form.getField(1).isEnabled();
        List segments = new ArrayList();
        for (MapFeature feature : pattern.objects) {
            // Collects the pattern's two-point segments other than base. In segment mode every
            // other object of the pattern is hidden, including segments of other kinds.
            if (feature instanceof Segment && feature != base && feature.getAdapter() instanceof LineThroughTwoPoints) {
                segments.add(feature);
            } else if (segmentMode && feature != base) {
                feature.setVisible(false);
            }
        }
        if (segmentMode) {
            base.setVisible(false);
        }
        // The replaced segments are hidden only after the last replay, since each replay copies
        // the pattern's segments as they are shown.
        List replaced = new ArrayList();
        for (int i = 0; i < iterations; i++) {
            List next = new ArrayList();
            for (Segment segment : (List<Segment>) segments) {
                Point[] ends = ((LineThroughTwoPoints) segment.getAdapter()).getPoints();
                // Each copy takes its inputs from the copied segment's own points, swapped back
                // into the macro's order when the base points were in reverse.
                Point[] inputs = swapped ? new Point[] { ends[1], ends[0] } : ends;
                MapFeature[] made = pattern.replay(inputs, base);
                for (int j = 0; j < made.length; j++) {
                    // made[j] is the copy of pattern.objects[j]; entries that are null or are the
                    // pattern's own object are left as they are.
                    if (made[j] instanceof Segment && made[j].getAdapter() instanceof LineThroughTwoPoints) {
                        next.add(made[j]);
                    } else if (segmentMode && made[j] != null && made[j] != pattern.objects[j]) {
                        made[j].setVisible(false);
                    }
                }
            }
            replaced.addAll(segments);
            // With four segments in the pattern and two iterations, the first pass makes 16
            // segments from 4 replays and the second makes 64 from 16. replaced then holds the 4 +
            // 16 = 20 segments that segment mode hides.
            segments = next;
        }
        if (segmentMode) {
            for (Segment segment : (List<Segment>) replaced) {
                segment.setVisible(false);
            }
        }
        construction.repaint();
        reset();
    }
}
