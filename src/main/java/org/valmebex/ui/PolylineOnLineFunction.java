package org.valmebex.ui;

class PolylineOnLineFunction extends JobAction {

    public PolylineOnLineFunction() {
        super(Point.class, CurveFeature.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then a CurveFeature, as declared in the constructor.
        return ActionSupport.resultArray(ShapeFactory.createPolylineOnLine((Point) values[0],
                (CurveFeature) values[1]));
    }

}
