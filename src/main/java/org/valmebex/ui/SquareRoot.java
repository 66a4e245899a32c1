/*
 * Draws a radical sign before its single child. layout reserves a tick 0.4 times the child height
 * on the left and a pad of twice the stroke width on all sides. draw uses four auxPaint rectangles
 * for the small hook, the down-stroke, the up-stroke and the bar across the full width.
 */
package org.valmebex.ui;

class SquareRoot extends FormulaNode {
    final FormulaLabel formula;

    /**
     * Constructor.
     */
    SquareRoot(FormulaLabel formula) {
        super(formula);
        this.formula = formula;
    }

    @Override
    public void draw(GeoCanvas canvas, float x, float y) {
        float tick = height * 0.4f;
        float velum = height * 0.45f;
        canvas.drawRect(x, y + height - velum + 2, x + 2, y + height - velum, formula.auxPaint);
        canvas.drawRect(x + 2, y + height - velum, x + tick / 2, y + height, formula.auxPaint);
        canvas.drawRect(x + tick / 2, y + height, x + tick, y, formula.auxPaint);
        canvas.drawRect(x + tick, y, x + width, y, formula.auxPaint);
    }

    @Override
    public void layout() {
        FormulaNode text = getChild(0);
        // Child height 50 with stroke 2 gives tick 20 and pad 4, so the box is child width + 28
        // wide and 58 high, with the child at (24, 4).
        float tick = text.height * 0.4f;
        float pad = formula.auxPaint.getStrokeWidth() * 2;
        width = text.width + pad * 2 + tick;
        height = text.height + pad * 2;
        text.offsetX = tick + pad;
        text.offsetY = pad;
    }
}
