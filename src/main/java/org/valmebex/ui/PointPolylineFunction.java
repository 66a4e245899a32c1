package org.valmebex.ui;

class PointPolylineFunction extends JobAction {

    public PointPolylineFunction() {
        super(Segment.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one Segment at values[0]; other types fail the cast.
        return ActionSupport.resultArray(ShapeFactory.createPointPolyline((Segment) values[0]));
    }

}
