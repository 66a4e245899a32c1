package org.valmebex.ui;

class RangedLabelFunction extends JobAction {

    public RangedLabelFunction() {
        super(IntegerType.class, ActionSupport.ownerClass);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Reads an IntegerType, then ValueBase items at values[1] and values[2].
        return ActionSupport.resultArray(ShapeFactory.createRangedLabel((IntegerType) values[0],
                (ValueBase) values[1], (ValueBase) values[2]));
    }

}
