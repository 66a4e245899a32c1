package org.valmebex.ui;

class SubdivisionSetFunction extends JobAction {

    public SubdivisionSetFunction() {
        super(Point.class, Point.class, ActionSupport.ownerClass);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads two Points, then one ValueBase at values[2].
        return ActionSupport.resultArray(ShapeFactory.createSubdivisionSet((Point) values[0], (Point) values[1],
                (ValueBase) values[2]));
    }

}
