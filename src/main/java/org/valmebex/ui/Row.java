/*
 * Lays out children left to right with 2-unit gaps and centers them vertically. Nested rows are
 * flattened on add, so a row never holds a Row child directly. layout makes three passes: it sets
 * horizontal offsets and finds the tallest child, then sets each child's vertical offset by its
 * kind, then shifts every child down so none sits above the top.
 */
package org.valmebex.ui;

class Row extends FormulaNode {
    final FormulaLabel formula;

    /**
     * Constructor.
     */
    Row(FormulaLabel formula) {
        super(formula);
        this.formula = formula;
    }

    @Override
    public FormulaNode addChild(FormulaNode child) {
        FormulaNode composite = this;
        // The grandchildren go through super.addChild, so they take this row's scale; the passed
        // row itself is not kept.
        if (child instanceof Row) {// Nested rows are flattened into this one.
            for (int i = 0; i < child.childCount(); i++) {
                super.addChild(child.getChild(i));
            }
        } else {
            composite = super.addChild(child);
        }
        return composite;
    }

    @Override
    public void layout() {
        // rulerH is the tallest TextSymbol height; every text child is stretched to it so their
        // glyphs line up.
        int rulerH = 0;
        int gap = 2;
        width = gap;
        height = 0;
        for (int i = 0; i < childCount(); i++) {
            FormulaNode subtree = getChild(i);
            subtree.offsetX = width;
            width += subtree.width + gap;
            float h = subtree.height;
            // A superscript counts only its base height, so its exponent can stick out above the
            // row.
            if (subtree instanceof Superscript) {
                h = subtree.getChild(0).height;
            }
            if (subtree instanceof TextSymbol) {
                rulerH = (int) Math.max(rulerH, subtree.height);
            }
            height = Math.max(height, h);
        }
        float translate = 0;
        for (int i = 0; i < childCount(); i++) {
            FormulaNode subtree = getChild(i);
            if (subtree instanceof Superscript) {
                float h = subtree.getChild(0).height;
                // A superscript 30 high with a 20-high base in a 20-high row gets offsetY -10; the
                // second pass then finds translate -10, so the height becomes 30 and every offset
                // grows by 10.
                subtree.offsetY = -(subtree.height - h) + height / 2 - h / 2;
            } else if (subtree instanceof TextSymbol) {
                subtree.offsetY = height / 2 - rulerH / 2;
                subtree.height = rulerH;
            } else {
                subtree.offsetY = height / 2 - subtree.height / 2;
            }
            translate = Math.min(translate, subtree.offsetY);
        }
        height -= translate;
        for (int i = 0; i < childCount(); i++) {
            FormulaNode subtree = getChild(i);
            subtree.offsetY -= translate;
        }
    }
}
