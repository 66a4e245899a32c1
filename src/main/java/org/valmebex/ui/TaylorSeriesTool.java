package org.valmebex.ui;

class TaylorSeriesTool extends JobAction {

    public TaylorSeriesTool() {
        super(IntegerType.class, StandardTools.ENTERED_VALUE);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads an IntegerType, then ValueBase items at values[1] and values[2].
        return StandardTools.resultArray(ShapeFactory.createTaylorPolynomial((IntegerType) values[0],
                (ValueBase) values[1], (ValueBase) values[2]));
    }

}
