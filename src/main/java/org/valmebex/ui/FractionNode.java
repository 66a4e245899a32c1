/*
 * Lays out a fraction: child 0 is centred above child 1, with a gap of six times the stroke width
 * of the formula's aux paint. draw paints only the bar across the middle of that gap.
 */
package org.valmebex.ui;

class FractionNode extends FormulaNode {
    final FormulaLabel formula;

    /**
     * Constructor.
     */
    FractionNode(FormulaLabel formula) {
        super(formula);
        this.formula = formula;
    }

    @Override
    public void draw(GeoCanvas canvas, float x, float y) {
        FormulaNode top = getChild(0);
        float spacing = formula.auxPaint.getStrokeWidth() * 6;
        // Fraction bar between numerator and denominator.
        canvas.drawRect(x, top.height + y + (spacing / 2), x + width, top.height + y + (spacing / 2), formula.auxPaint);
    }

    @Override
    public void layout() {
        FormulaNode top = getChild(0);
        FormulaNode bottom = getChild(1);
        float spacing = formula.auxPaint.getStrokeWidth() * 6;
        // The numerator and denominator are each centred on the wider one.
        width = Math.max(top.width, bottom.width);
        height = top.height + spacing + bottom.height;
        // With widths 20 and 30, width is 30 and the offsets are 5 and 0. With a top height of 10
        // and a stroke of 1, the bottom starts at 16 and the bar sits at 13.
        top.offsetX = width / 2 - top.width / 2;
        top.offsetY = 0;
        bottom.offsetX = width / 2 - bottom.width / 2;
        bottom.offsetY = top.height + spacing;
    }
}
