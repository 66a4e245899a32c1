/*
 * Shows the display settings dialog and applies its answer: decimals, UI scale and three map
 * flags. show builds the dialog with a new instance as listener and fills in the current values.
 * onMessage reads them back when action 99992 arrives. It writes them to the map and to the static
 * Construction.scale.
 */
package org.valmebex.ui;

public class UserInterfaceScale implements MessageListener {

    private final Construction construction;

    private UserInterfaceScale(Construction construction) {
        this.construction = construction;
    }

    /**
     * Sign of scale compared with baseScale: 0 when equal, 1 when larger, -1 when smaller. Exact
     * float equality holds after applyScaleStep(0) copies baseScale.
     */
    public static int compareScale() {
        int res = 0;
        if (Construction.scale == Construction.baseScale) {
            res = 0;
        } else if (Construction.scale > Construction.baseScale) {
            res = 1;
        } else {
            res = -1;
        }

        return res;
    }

    private void buildDialog() {
        int scaleValue = compareScale();

        Construction map = construction;

        // Field ids: 0 is decimals and 1 is the scale group, whose items are 13 big, 12 default
        // and 11 small. Ids 2, 3 and 4 are the check options. onMessage reads elements 0 to 4
        // back.
        MessageSource dialog = MessageSource.create()
                .addButton()
                .setText(map.formatLabel(ResourceIds.decimals))
                .addPanel().setFieldId(0)
                .endRow().addTitle()
                .setFieldId(1)
                .endItem()
                .setText(map.formatLabel(ResourceIds.ui_big))
                .setFieldId(13).setChecked(scaleValue == 1)
                .endItem()
                .setText(map.formatLabel(ResourceIds.ui_default))
                .setFieldId(12).setChecked(scaleValue == 0)
                .endItem()
                .setText(map.formatLabel(ResourceIds.ui_small))
                .setFieldId(11).setChecked(scaleValue == -1)
                .endRow()
                .endGroup()
                .setText(map.formatLabel(ResourceIds.showInvisible)).setFieldId(2).endRow().endGroup()
                .setText(map.formatLabel(ResourceIds.showAlwaysPointCaptions)).setFieldId(3).endRow().endGroup()
                .setText(map.formatLabel(ResourceIds.slowAnimations)).setFieldId(4).build();

        dialog.setListener(this);
        dialog.postMessage(map.formatLabel(ResourceIds.properties));

        // The current decimals and the axes-only, repaint and high-quality flags are written into
        // elements 0, 2, 3 and 4 after the dialog is posted.
        MessageSource decimalsNode = dialog.getElement(0);
        MessageSource axesOnly = dialog.getElement(2);
        MessageSource repaintOption = dialog.getElement(3);
        MessageSource useHinting = dialog.getElement(4);

        axesOnly.setChecked(map.isAxesOnly());
        decimalsNode.setText(Integer.toString(map.getPrecision()));
        repaintOption.setChecked(map.isRepaintEnabled());
        useHinting.setChecked(map.isHighQuality());
    }

    /**
     * Maps the step to a factor of baseScale: 0 gives 1, 1 gives 1.5 and -1 gives 1/1.5. With
     * baseScale 2 that is 2, 3 or about 1.33. Any other value leaves scale unchanged.
     */
    public static void applyScaleStep(int scaleValue) {
        if (scaleValue == 0) {
            Construction.scale = Construction.baseScale;
        }
        if (scaleValue == 1) {
            Construction.scale = Construction.baseScale * 1.5F;
        }
        if (scaleValue == -1) {
            Construction.scale = Construction.baseScale / 1.5F;
        }
    }

    public static void show(Construction construction) {
        new UserInterfaceScale(construction).buildDialog();
    }

    @Override
    public void onMessage(MessageSource source, int actionId) {
        Construction map = this.construction;
        switch (actionId) {
            case 99992:
                try {
                    MessageSource decimalsNode = source.getElement(0);
                    MessageSource axesOnly = source.getElement(2);
                    MessageSource repaintOption = source.getElement(3);
                    MessageSource useHinting = source.getElement(4);
                    MessageSource scaleNode = source.getElement(1);

                    // Selected id 13 becomes step 1 and 12 becomes step 0; 11 and any other value
                    // fall to -1.
                    int scaleValue = scaleNode.findSelectedId();
                    if (scaleValue == 13) {
                        scaleValue = 1;
                    } else if (scaleValue == 12) {
                        scaleValue = 0;
                    } else {
                        scaleValue = -1;
                    }

                    // Scale and the axes-only flag are applied before the decimals are parsed. Bad
                    // decimals text therefore keeps those two changes but skips precision,
                    // repaint, quality and the full repaint.
                    applyScaleStep(scaleValue);

                    map.setAxesOnly(axesOnly.getBoolValue());
                    // Only an upper cap applies: 20 becomes 12, while smaller values, negatives
                    // included, pass through.
                    map.setPrecision(Math.min(Integer.parseInt(decimalsNode.getText()), 12));
                    map.setRepaintEnabled(repaintOption.getBoolValue());
                    map.setHighQuality(useHinting.getBoolValue());

                    Construction.repaintAll();
                } catch (NumberFormatException ex) {
                    map.showMessage(map.formatLabel(ResourceIds.incorrectNumberFormat));
                }
                break;
        }
    }
}
