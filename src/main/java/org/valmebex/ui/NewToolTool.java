/*
 * Adds no behaviour of its own and only passes the map and the tool list on to MacroTool.
 */
package org.valmebex.ui;

/**
 * The registered name of the own-tool (macro) tool; MacroTool does the work.
 */
public class NewToolTool extends MacroTool {

    public NewToolTool(Construction map, ToolList toolList) {
        super(map, toolList);
    }
}
