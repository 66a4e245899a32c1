package org.valmebex.ui;

class TextSymbol extends FormulaNode {
    final FormulaLabel formula;
    private final IntRectangle metrics;
    private final String text;

    /**
     * Constructor.
     */
    public TextSymbol(FormulaLabel formula, String text) {
        super(formula);
        metrics = new IntRectangle();
        this.formula = formula;
        this.text = text;
    }

    /**
     * Draws the text, vertically centered in this node's box.
     *
     * @param canvas
     * @param x      Left edge.
     * @param y      Top edge.
     */
    @Override
    public void draw(GeoCanvas canvas, float x, float y) {
        float save = formula.paint.getScale();
        // The paint is shared by every node of the label, so the node scale is applied only for
        // this call and then restored.
        formula.paint.setScale(save * scale);
        formula.paint.bind(text, metrics);
        // Centres within the height, which Row may have reset to its tallest text.
        canvas.drawText(text, x, y + height / 2 + formula.paint.getDescent(), formula.paint);
        formula.paint.setScale(save);
    }

    /**
     * Resizes to the textual content.
     */
    @Override
    public void layout() {
        // Same temporary scaling as draw, so measured and drawn sizes agree.
        float save = formula.paint.getScale();
        formula.paint.setScale(save * scale);
        formula.paint.bind(text, metrics);
        width = formula.paint.getValue(text);
        // Height comes from the bound metrics and width from the paint's measure of the text.
        height = metrics.getHeight();
        formula.paint.setScale(save);
    }
}
