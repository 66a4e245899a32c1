package org.valmebex.ui;

/**
 * The plain move tool. MapTool checks for this class so that only the move tool passes a press
 * through to a check box; every other tool extends MapTool too.
 */
public class DragTool extends MapTool {

    public DragTool(Construction map, ToolList eventReceiver) {
        super(map, eventReceiver);
    }
}
