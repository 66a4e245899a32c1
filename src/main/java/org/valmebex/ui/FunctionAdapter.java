/*
 * Wraps a UnivariateFunction built in the geometry pass and ties the named constants it uses to
 * the construction. In a non-current property pass it rebuilds the shape, links each constant's
 * object as an inverted dependency, and invalidates. The geometry pass then runs update() through
 * super.refresh and copies the current values into the constants.
 */
package org.valmebex.ui;

import java.util.Iterator;

public abstract class FunctionAdapter extends DependencyNode {
	
	protected UnivariateFunction shape;
	
	/**
	 * Each constant attaches overlayShape to the first object with a matching name. Names with no
	 * match are ignored. For example, "P_x" binds to "P".
	 */
	public static void bindConstants(DependencyNode overlayShape, NamedValue[] constants, PropertyCollector state) {
		for (int i = 0; i < constants.length; i++) {
			String name = constants[i].getName();
			
			// coordinate and radius constants refer to the object named without the suffix
			if (name.endsWith("_x") || name.endsWith("_y") || name.endsWith("_r"))
				name = name.substring(0, name.length() - 2);
			
			// P_x and P_y both lead to P, and the second addDependency for P is ignored as a
			// duplicate.
			for (Iterator it = state.getConstruction().getObjects().iterator(); it.hasNext();) {
				MapFeature prop = (MapFeature) it.next();
				
				if (prop.getName().equals(name)) {
					overlayShape.addDependency(prop.getAdapter(), state.getConstruction(), true);
					break;
				}
			}
		}
	}
	
	public static void updateConstants(NamedValue[] constants) {
		for (int i = 0; i < constants.length; i++) {
			// Unlike bindConstants, this keeps the suffix: valueOf is given the full name, such as
			// P_x.
			String name = constants[i].getName();
			Construction c = Construction.getCurrent();
			
			// Names are looked up in the current construction, not in the one the constants came
			// from.
			constants[i].setValue(c.valueOf(name));
		}
	}
	
	public final UnivariateFunction getShape() {
		ensureValid();
		return shape;
	}

	@Override
	public void update(PropertyCollector collector) {
		if (!collector.isCurrent()) {
			// Clearing shape forces ensureValid to rebuild it. The rebuilt shape must not be null.
			shape = null;
			
			ensureValid();
	
			if (shape.getConstants().length > 0) {
				bindConstants(this, shape.getConstants(), collector);
				// Clears the computed flag that ensureValid set, so the next getShape runs the
				// geometry pass again with the new links in place.
				invalidate();
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// Requires shape to have been built already.
		updateConstants(shape.getConstants());
	}
}
