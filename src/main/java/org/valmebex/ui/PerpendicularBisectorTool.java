/*
 * Tool that passes two picked Points to ShapeFactory.createPerpendicularBisector and returns the
 * result as the result array.
 */
package org.valmebex.ui;

class PerpendicularBisectorTool extends JobAction {

    public PerpendicularBisectorTool() {
        super(Point.class, Point.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects two Points in constructor order; other types fail the cast.
        return StandardTools.resultArray(ShapeFactory.createPerpendicularBisector((Point) values[0], (Point) values[1]));
    }

}
