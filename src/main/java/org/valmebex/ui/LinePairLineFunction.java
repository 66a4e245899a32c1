package org.valmebex.ui;

class LinePairLineFunction extends JobAction {

    public LinePairLineFunction() {
        super(IntegerType.class, IntegerType.class, ActionSupport.ownerClass);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads four values: two IntegerType items, then ValueBase items at values[2] and
        // values[3].
        return ActionSupport.resultArray(ShapeFactory.createLinePairLine((IntegerType) values[0],
                (IntegerType) values[1], (ValueBase) values[2], (ValueBase) values[3]));
    }

}
