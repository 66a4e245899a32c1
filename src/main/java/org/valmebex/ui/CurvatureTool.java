package org.valmebex.ui;

class CurvatureTool extends JobAction {

    public CurvatureTool() {
        super(IntegerType.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one IntegerType at values[0], matching the constructor declaration.
        return StandardTools.resultArray(ShapeFactory.createCurvature((IntegerType) values[0]));
    }

}
