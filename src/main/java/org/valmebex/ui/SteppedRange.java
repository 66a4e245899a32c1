/*
 * Holds a numeric range from..until with a step size, a current value and an angle flag, placed at
 * the constant point (0, 0). Each getter calls ensureUpdated before returning its field.
 */
package org.valmebex.ui;

public class SteppedRange extends CoordinatePoint {
	private double from, until, value, stepSize;
	private boolean angle;
	
	public SteppedRange(double a, double b, double step, boolean f) {
		super(ShapeFactory.createConstantValue(0.0), ShapeFactory.createConstantValue(0.0));
		from = a;
		until = b;
		value = a;
		stepSize = step;
		angle = f;
	}
	
	public double getFrom() {
		ensureUpdated();
		return from;
	}
	
	/**
	 * The value is stored as given, without the clamping that readFields applies.
	 */
	public void setValue(double v) {
		value = v;
		invalidate();
	}
	
	@Override
	public void readFields(PropertyCollector props) {
		super.readFields(props);
		angle = props.readBoolean("angle", angle);
		from = props.readDouble("from", from);
		stepSize = props.readDouble("stepsize", stepSize);
		until = props.readDouble("until", until);
		value = props.readDouble("value", value);
		
		// clamp value to fit current range
		value = Math.max(from, value);
		// With from 0 and until 10, a stored 12 becomes 10 and -3 becomes 0. If from exceeds
		// until, the min runs last, so value ends at until.
		value = Math.min(until, value);
	}
	
	public double getUntil() {
		ensureUpdated();
		return until;
	}
	
	public double getValue() {
		ensureUpdated();
		return value;
	}
	
	public boolean isAngle() {
		ensureUpdated();
		return angle;
	}
	
	public double getStepSize() {
		ensureUpdated();
		return stepSize;
	}
}
