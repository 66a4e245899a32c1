package org.valmebex.ui;

class WeightedLabelFunction extends JobAction {

    public WeightedLabelFunction() {
        super(Point[].class, ActionSupport.ownerClass);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects a Point array at values[0] and a ValueBase at values[1].
        return ActionSupport.resultArray(ShapeFactory.createWeightedLabel((Point[]) values[0],
                (ValueBase) values[1]));
    }

}
