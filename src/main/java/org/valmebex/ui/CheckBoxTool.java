/*
 * Collects objects with taps, then on a tap on empty space opens a form, and when the form returns
 * status 99991 it builds the check box there. The chosen objects and the position of the last
 * empty tap are the state shared between onTap and onMessage; reset and activation clear the
 * chosen objects.
 */
package org.valmebex.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps on objects choose them; a tap on an empty place opens a dialog (caption, what the box
 * switches, negation) that puts a check box there, a CheckBoxFeature with a ToggleControl over
 * the chosen objects.
 */
public class CheckBoxTool extends Tool implements MessageListener {

    /** The ToggleControl actions, at the ids of their choices in the dialog. */
    private static final String[] ACTIONS = { "visibility", "animation", "tracking", "check" };

    /**
     * Chosen objects in tap order, each held at most once.
     */
    private final List items = new ArrayList();
    /**
     * Screen position of the last empty tap, where the next box is placed.
     */
    private float lastX;
    private float lastY;

    public CheckBoxTool(Construction construction, ToolList toolList) {
        super(construction, toolList);
    }

    @Override
    public String getToolName() {
        return getMap().formatLabel(ResourceIds.checkBoxExplaination);
    }

    @Override
    public void reset() {
        items.clear();
    }

    @Override
    public void onActivate() {
        reset();
    }

    @Override
    public boolean accepts(MapFeature feature) {
        return items.contains(feature);
    }

    @Override
    public boolean onTap(float screenX, float screenY) {
        Construction construction = getMap();
        // A null class lets any object be hit; tapping an object that is already chosen keeps it
        // listed once but still repaints.
        MapFeature hit = construction.findObject(screenX, screenY, null);
        if (hit != null) {
            if (!items.contains(hit)) {
                items.add(hit);
            }
            construction.requestRepaint();
            return true;
        }
        // Stored before the dialog opens, because the answer arrives later in onMessage.
        lastX = screenX;
        lastY = screenY;
        MessageSource dialog = MessageSource.create();
        dialog.nextColumn().setLabel(construction.formatLabel(ResourceIds.checkBoxCaption))
                .fieldSettings().setIndex(0)
                .addCell()
                .nextColumn().setLabel(construction.formatLabel(ResourceIds.checkBoxType))
                .addCell()
                .addTitle()
                .addFrame().setLabel(construction.formatLabel(ResourceIds.checkBoxVisibility)).setIndex(1)
                .addFrame().setLabel(construction.formatLabel(ResourceIds.checkBoxAnimation)).setIndex(2)
                .addFrame().setLabel(construction.formatLabel(ResourceIds.checkBoxTracking)).setIndex(3)
                .addFrame().setLabel(construction.formatLabel(ResourceIds.checkBoxCheck)).setIndex(4)
                .addCell()
                .addRow().setLabel(construction.formatLabel(ResourceIds.checkBoxNegation)).setIndex(5);
        // Visibility starts selected.
        dialog.getField(1).setEnabled(true);
        dialog.setListener(this);
        dialog.setButtons(construction.formatLabel(ResourceIds.checkBoxCreate),
                99992, construction.formatLabel(ResourceIds.cancel),
                99991, construction.formatLabel(ResourceIds.finish));
        return true;
    }

    @Override
    public void onMessage(MessageSource form, int buttonStatus) {
        if (buttonStatus == 99991) {
            Construction construction = getMap();
            CheckBoxFeature box = new CheckBoxFeature();
            // Selected ids 1 to 4 map to ACTIONS 0 to 3, so id 3 gives "tracking"; field 5 is the
            // negation row and field 0 the caption. The items are copied into a new list, so
            // clearing them below leaves the box's objects intact.
            box.setAdapter(new ToggleControl(ACTIONS[form.findSelectedId() - 1],
                    form.getField(5).isEnabled(), form.getField(0).getText(), new ArrayList(items)));
            box.setPosition(lastX, lastY);
            construction.addObjectAndRepaint(box);
        }
        // Statuses 99991 and 99992 both drop the chosen objects; any other status keeps them for
        // the next box.
        if (buttonStatus == 99991 || buttonStatus == 99992) {
            items.clear();
        }
    }
}
