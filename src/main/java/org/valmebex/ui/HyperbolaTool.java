/*
 * Builds a hyperbola from three selected points through ShapeFactory and returns it as the tool's
 * result array.
 */
package org.valmebex.ui;

class HyperbolaTool extends JobAction {

	public HyperbolaTool() {
		super(Point.class, Point.class, Point.class);
	}

	@Override
	public MapFeature[] run(Object... values) {
		// Expects three Points, in the order declared in the constructor.
		return StandardTools.resultArray(ShapeFactory.createHyperbola((Point) values[0],
				(Point) values[1], (Point) values[2]));
	}

}
