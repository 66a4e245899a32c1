/*
 * Holds a recorded construction and the names of its inputs, and as a tool collects one point per
 * input from taps. When the last point arrives, replay deep-copies the recorded objects through an
 * identity map that is filled in advance. Inputs become the tapped points, everything outside the
 * recording is shared, and only the new copies join the map.
 */
package org.valmebex.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * An own tool made by MacroTool: the objects of a construction and the names of its free input
 * points. Tapping as many points copies the construction onto them.
 */
public class MacroDefinition extends Tool {

    final String[] inputNames;
    final MapFeature[] objects;
    /**
     * The points tapped so far for the current replay, in input order; reset and each completed
     * replay empty it.
     */
    private final List chosen = new ArrayList();

    public MacroDefinition(Construction map, ToolList toolList, String[] inputNames, MapFeature[] objects) {
        super(map, toolList);
        this.inputNames = inputNames;
        this.objects = objects;
    }

    /** The default name shown in the naming dialog. */
    public String getName() {
        return getMap().formatLabel(ResourceIds.toolNewTool);
    }

    /** The inputs and the objects made from them, e.g. "A, B → s, M". */
    public String getDescription() {
        List made = new ArrayList();
        for (MapFeature object : objects) {
            // Inputs are matched by name, so an object named like an input counts as that input,
            // here and in replay.
            if (!Arrays.asList(inputNames).contains(object.getName())) {
                made.add(object.getName());
            }
        }
        return TextUtils.join(", ", inputNames) + " \u2192 " + TextUtils.join(", ", made);
    }

    @Override
    public String getToolName() {
        return getDescription();
    }

    @Override
    public void reset() {
        chosen.clear();
    }

    @Override
    public void onActivate() {
        reset();
    }

    @Override
    public boolean accepts(MapFeature feature) {
        return chosen.contains(feature);
    }

    /** Each tap chooses or makes a point; the last input replays the construction. */
    @Override
    public boolean onTap(float screenX, float screenY) {
        Point point = PointTool.pointAt(getMap(), screenX, screenY, true);
        // Tapping a point that is already chosen is refused, so each input gets a distinct point.
        if (chosen.contains(point)) {
            return false;
        }
        chosen.add(point);
        if (chosen.size() == inputNames.length) {
            replay((Point[]) chosen.toArray(new Point[0]), null);
            chosen.clear();
        }
        return true;
    }

    /**
     * Copies the recorded objects with the given points in place of the inputs (in the order of
     * inputNames) and adds the copies to the map, all but the copy of leaveOut. Objects of the map
     * outside the recorded ones, and the axes, are shared, not copied. Returns the copies at the
     * indices of their originals (the inputs give the points, leaveOut null).
     */
    MapFeature[] replay(Point[] inputs, MapFeature leaveOut) {
        Construction map = getMap();
        IdentityHashMap copies = new IdentityHashMap();
        // Entries put in the map before the copy are what the copies refer to in place of the
        // originals, and the map itself is one of them.
        copies.put(map, map);
        List recorded = Arrays.asList(objects);
        for (MapFeature feature : (List<MapFeature>) map.getObjects()) {
            if (!recorded.contains(feature) || map.isAxis(feature)) {
                copies.put(feature, feature);
                copies.put(feature.getAdapter(), feature.getAdapter());
            }
        }
        for (int i = 0; i < objects.length; i++) {
            int input = Arrays.asList(inputNames).indexOf(objects[i].getName());
            if (input >= 0) {
                copies.put(objects[i], inputs[input]);
                // The adapter is mapped too, so a copy that reaches an input through its adapter
                // reaches the tapped point's adapter instead.
                copies.put(objects[i].getAdapter(), inputs[input].getAdapter());
            }
        }
        MapFeature[] made;
        try {
            made = (MapFeature[]) ObjectCloner.deepCopy(objects, copies);
        } catch (Exception e) {
            // When the copy fails, nothing is added to the map and the caller gets an empty array.
            Construction.reportError(e, "macro");
            return new MapFeature[0];
        }
        List added = new ArrayList();
        for (int i = 0; i < made.length; i++) {
            if (objects[i] == leaveOut) {
                made[i] = null;
            } else if (made[i] != objects[i] && !Arrays.asList(inputs).contains(made[i])) {
                added.add(made[i]);
            }
        }
        map.addObjects((MapFeature[]) added.toArray(new MapFeature[0]));
        return made;
    }
}
