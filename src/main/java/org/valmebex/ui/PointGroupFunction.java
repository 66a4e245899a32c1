package org.valmebex.ui;

class PointGroupFunction extends JobAction {

    public PointGroupFunction() {
        super(Point[].class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // The whole Point array arrives as the single element values[0].
        return ActionSupport.resultArray(ShapeFactory.createPointGroup((Point[]) values[0]));
    }

}
