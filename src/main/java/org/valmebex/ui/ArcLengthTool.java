/*
 * Job action that takes one FunctionGraph and returns, as a result array, the arc-length shape
 * ShapeFactory builds for it.
 */
package org.valmebex.ui;

class ArcLengthTool extends JobAction {

	public ArcLengthTool() {
		super(FunctionGraph.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects one FunctionGraph, as declared in the constructor, at values[0].
		return StandardTools.resultArray(ShapeFactory
				.createArcLength((FunctionGraph) values[0]));
	}

}
