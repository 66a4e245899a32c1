/*
 * Tool that passes a picked Point and a picked CurveFeature to
 * ShapeFactory.createPerpendicularLine and returns the result as the result array.
 */
package org.valmebex.ui;

class PerpendicularLineTool extends JobAction {

    public PerpendicularLineTool() {
        super(Point.class, CurveFeature.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then a CurveFeature, as declared in the constructor.
        return StandardTools.resultArray(ShapeFactory.createPerpendicularLine((Point) values[0],
                (CurveFeature) values[1]));
    }

}
