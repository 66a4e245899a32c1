/*
 * A tool with only a name; Tool.NULL_TOOL is one.
 */
package org.valmebex.ui;

final class DoNothingTool extends Tool {
  DoNothingTool(Construction map, ToolList toolList) {
    super(map, toolList);
  }

  @Override
  public String getToolName() {
    return "DoNothingTool";
  }

}
