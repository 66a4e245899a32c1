package org.valmebex.ui;

class MaxLabelFunction extends JobAction {

    public MaxLabelFunction() {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point array at values[0], not separate Point arguments.
        return ActionSupport.resultArray(ShapeFactory.createMaxLabel((Point[]) values[0]));
    }

}
