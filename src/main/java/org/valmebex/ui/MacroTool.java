/*
 * Turns a tapped free point into a reusable tool. It gathers every feature connected to that point
 * through dependencies and builds a MacroDefinition whose input names are the free points among
 * them. It then asks for a tool name in a dialog. The dialog reports back through onMessage, which
 * registers the stored definition with the tool list.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

public class MacroTool extends Tool implements MessageListener {

    /**
     * Definition from the last accepted tap. It stays null until such a tap, so a message that
     * arrives earlier adds no tool.
     */
    private MacroDefinition macro;

    public MacroTool(Construction map, ToolList toolList) {
        super(map, toolList);
    }

    /**
     * Inputs are the collected features that depend on no map object and are enabled points. All
     * collected features, root first, form the body of the definition.
     */
    MacroDefinition buildDefinition(MapFeature root) {
        List macroNames = new ArrayList();

        List dependencies = new ArrayList();
        collectDependencies(root, dependencies);

        for (MapFeature feature : (List<MapFeature>) dependencies) {
            if (isRemovable(feature) && isFreePoint(feature)) {
                macroNames.add(feature.getName());
            }
        }
        return new MacroDefinition(getMap(), getToolList(), (String[]) macroNames.toArray(new String[0]),
                (MapFeature[]) dependencies.toArray(new MapFeature[0]));
    }

    /**
     * Depth-first walk over both parents and dependents, so it gathers the whole connected group,
     * not only what root depends on. Null handles and features already in the list stop the
     * recursion, which keeps cycles from looping. The indexOf check is linear in the list size.
     */
    private void collectDependencies(MapFeature r, List collected) {
        if (r != null && collected.indexOf(r) < 0) {

            collected.add(r);
            DependencyNode n = r.getAdapter();
            Construction map = getMap();

            List parents = n.getDependencies();
            for (Object objectref : parents) {
                MapFeature m = map.findObjectByHandle((DependencyNode) objectref);
                collectDependencies(m, collected);
            }
            List children = n.getDependents();
            for (Object objectref : children) {
                MapFeature m = map.findObjectByHandle((DependencyNode) objectref);
                collectDependencies(m, collected);
            }
        }
    }

    /**
     * Returns false as soon as the feature depends on any object in the map: only a feature made
     * from no object can be replaced by an input.
     */
    private boolean isRemovable(MapFeature feature) {
        Construction map = getMap();
        DependencyNode node = feature.getAdapter();
        for (MapFeature obj : (List<MapFeature>) map.getObjects()) {
            DependencyNode t = obj.getAdapter();
            if (node.hasDependency(t)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Null or any non-Point feature gives false.
     */
    private boolean isFreePoint(MapFeature feature) {

        if (feature instanceof Point) {
            Point point = (Point) feature;
            // A fixed point, one that cannot be dragged, is no input.
            return point.isEnabled();
        } else {
            return false;
        }
    }

    @Override
    public String getToolName() {
        return getMap().formatLabel(ResourceIds.createMacroExplaination);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onMessage(MessageSource source, int actionId) {
        switch (actionId) {
            case 99991:
                // 99991 is the id that onTap attaches to the new-tool choice; the tool name is
                // read from element 0 of the dialog.
                String macroName = source.getElement(0).getText();
                if (macro != null) {
                    getToolList().addNamedTool(ResourceIds.ownTool, macroName, macro, Drawables.tool_gear);
                }
                break;
        }
    }

    @Override
    public boolean onTap(float screenX, float screenY) {
        Construction map = getMap();
        MapFeature selectedObject = map.findObject(screenX, screenY, Point.class);
        // isFreePoint is checked first because it returns false for null. A tap on no point
        // therefore never reaches isRemovable, which dereferences the feature.
        if (isFreePoint(selectedObject) && isRemovable(selectedObject)) {
            macro = buildDefinition(selectedObject);

            String nameText = macro.getName();
            String descriptionText = macro.getDescription();

            MessageSource builder = MessageSource.create();

            builder.addButton().setText(nameText).endRow().addButton().setText(descriptionText).endRow()
                    .addPanel().setFieldId(0);

            builder.setListener(this);

            // Only 99991 is handled in onMessage; 99992 and cancel trigger no action there.
            builder.sendMessage(map.formatLabel(ResourceIds.toolNewTool), 99991,
                    map.formatLabel(ResourceIds.finish), 99992,
                    map.formatLabel(ResourceIds.cancel));
            return true;
        } else {
            return false;
        }
    }
}
