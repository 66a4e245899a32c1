/*
 * Tool that passes one picked Segment to ShapeFactory.createPerpendicularBisector and returns the
 * result as the result array.
 */
package org.valmebex.ui;

class SegmentPerpendicularBisectorTool extends JobAction {

    public SegmentPerpendicularBisectorTool() {
        super(Segment.class);
    }

    @Override
    public MapFeature[] run(Object... values) {
        // Expects one Segment at values[0]; other types fail the cast.
        return StandardTools.resultArray(ShapeFactory.createPerpendicularBisector((Segment) values[0]));
    }

}
