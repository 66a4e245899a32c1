/*
 * Adds nothing to MapTool; its constructor passes the construction and the tool list straight
 * through.
 */
package org.valmebex.ui;

/**
 * MapTool checks for this class: only a DragTool passes a press through to a check box (which
 * moves it); every other tool, the move tool (a plain MapTool) too, switches the box.
 */
public class DragTool extends MapTool {

    public DragTool(Construction map, ToolList toolList) {
        super(map, toolList);
    }
}
