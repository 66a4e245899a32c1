/*
 * Places the exponent, child 1, at the top right of the base, child 0, in a box that sums their
 * widths and heights. Children after the first are shrunk to 0.7 of this node's scale. The base is
 * pushed down by the exponent's height.
 */
package org.valmebex.ui;

class Superscript extends FormulaNode {
    final FormulaLabel formula;

    /**
     * Constructor.
     */
    Superscript(final FormulaLabel formula) {
        super(formula);
        this.formula = formula;
    }

    @Override
    public FormulaNode addChild(FormulaNode child) {
        super.addChild(child);
        if (childCount() >= 2) {
            // The shrink overrides the scale that FormulaNode.addChild just copied: scale 1 gives
            // 0.7, and scale 0.7 gives 0.49, which is raised to the 0.5 floor.
            child.scale = Math.max(0.5f, scale * 0.7f);
        }
        return this;
    }

    @Override
    public void layout() {
        FormulaNode bottom = getChild(0);
        FormulaNode top = getChild(1);
        width = bottom.width + top.width;
        height = bottom.height + top.height;
        bottom.offsetX = 0;
        bottom.offsetY = top.height;
        top.offsetX = bottom.width;
        top.offsetY = 0;
    }
}
