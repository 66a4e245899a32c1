package org.valmebex.ui;

/**
 * Abstract shape and extent of a curve; subclasses supply all four values.
 */
public abstract class Area extends Drawable2  {

	public abstract double getWidth();

	public abstract RealFunction2 getShape();

	public abstract double getHeight();

	public abstract double getRotation();

}
