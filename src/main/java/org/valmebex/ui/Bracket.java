/*
 * Draws a pair of parentheses around its single child node. layout widens the child's box by a
 * third of the paint scale on each side and heightens it by twice the auxPaint stroke width above
 * and below. draw traces both parentheses as polylines into one reusable path and strokes them
 * with auxPaint. layoutTree lays out the child before this node, so the child's size is already
 * known here.
 */
package org.valmebex.ui;

class Bracket extends FormulaNode {
    final FormulaLabel formula;
    /**
     * Shared by both parentheses and cleared at the start of every draw, so no earlier outline is
     * stroked again.
     */
    private final PathBuilder path = Construction.getPlatform().getProject();

    /**
     * Constructor.
     */
    Bracket(FormulaLabel formula) {
        super(formula);
        this.formula = formula;
    }

    /**
     * Adds both endpoints to the current path through lineTo.
     */
    private void addLine(float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
    }

    @Override
    public void draw(GeoCanvas canvas, float x, float y) {
        // bend is the horizontal depth of each curve and inner is the inset from the box edge;
        // with scale 30, bend is 6 and inner is 10 - 6 = 4, which puts the curve's outer tip at
        // the 10-unit layout pad.
        final float bend = formula.paint.getScale() / 5;
        final float inner = formula.paint.getScale() / 3 - bend;
        // The height is split into fifths: curved ends take the top and bottom fifths and a
        // straight vertical run fills the three between.
        final float elbowHeight = height / 5;
        // Left and right parentheses drawn as polylines.
        path.reset();
        path.moveTo(x + inner + bend, y);
        addLine(x + inner + bend / 3, y + elbowHeight / 2, x + inner, y + elbowHeight);
        path.lineTo(x + inner, y + elbowHeight * 4);
        addLine(x + inner + bend / 3, y + elbowHeight * 4.5f, x + inner + bend, y + height);
        // The right parenthesis mirrors the left around the box width, so its x terms subtract
        // where the left one adds.
        path.moveTo(x - inner + width - bend, y);
        addLine(x - inner + width - bend / 3, y + elbowHeight / 2, x - inner + width, y + elbowHeight);
        path.lineTo(x - inner + width, y + elbowHeight * 4);
        addLine(x - inner + width - bend / 3, y + elbowHeight * 4.5f, x - inner + width - bend, y + height);
        path.draw(canvas, formula.auxPaint, null);
    }

    @Override
    public void layout() {
        // Only child 0 is used; getChild throws if the bracket was given no child.
        FormulaNode text = getChild(0);
        float padY = formula.auxPaint.getStrokeWidth() * 2;
        height = text.height + padY * 2;
        float scale = formula.paint.getScale();
        float pad = formula.paint.getScale() / 3;
        width = text.width + pad * 2;
        text.offsetX = pad;
        text.offsetY = padY;
        formula.paint.setScale(scale);
    }
}
