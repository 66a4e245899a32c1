/*
 * Fits an exponential curve to a list of Point objects on refresh by running linear regression on
 * (x, ln y), then stores the result as the shape.
 */
package org.valmebex.ui;

import java.util.Iterator;
import java.util.List;

final class ExponentialRegressionOfPoints extends FunctionAdapter {
	private List points;

	public ExponentialRegressionOfPoints(List points) {
		this.points = points;
	}

	@Override
	public void readFields(PropertyCollector properties) {
		this.points = properties.getList("points", this.points);
		super.readFields(properties);
	}
	
	@Override
	public void refresh() {
		LinearRegression regression = new LinearRegression();
		Iterator pointIterator = this.points.iterator();
		while(pointIterator.hasNext()) {
			Point point = (Point)pointIterator.next();
			PointD position = point.getPosition();
			// Points need positive y, because Math.log gives NaN for negative y and -Infinity for
			// zero. Example: (0, 2) and (1, 2e) give slope 1 and intercept ln 2, so multiplier 2
			// and exponent 1.
			regression.addPoint(position.x, Math.log(position.y));
		}
		
		double multiplier = Math.exp(regression.intercept());
		double exponent = regression.slope();
		this.shape = new ExponentialFunction(multiplier, exponent);
	}
}
