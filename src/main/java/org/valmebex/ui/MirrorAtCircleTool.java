/*
 * Tool that passes a picked Point and a picked Circle to ShapeFactory.createPointReflectedAtCircle
 * and returns the new object through StandardTools.resultArray.
 */
package org.valmebex.ui;

class MirrorAtCircleTool extends JobAction {

    public MirrorAtCircleTool() {
        super(Point.class, Circle.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point then a Circle; swapping them fails the cast.
        return StandardTools.resultArray(ShapeFactory.createPointReflectedAtCircle((Point) values[0], (Circle) values[1]));
    }

}
