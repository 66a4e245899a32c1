package org.valmebex.ui;

class TaylorSeriesTool extends JobAction {

    public TaylorSeriesTool() {
        super(IntegerType.class, ToolRegistry2.ownerClass);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads an IntegerType, then ValueBase items at values[1] and values[2].
        return ToolRegistry2.resultArray(ShapeFactory.createRangedLabel((IntegerType) values[0],
                (ValueBase) values[1], (ValueBase) values[2]));
    }

}
