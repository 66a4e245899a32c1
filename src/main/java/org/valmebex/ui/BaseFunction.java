package org.valmebex.ui;

/**
 * Function whose derivative is given point by point through
 * {@link #slopeAt(double)}.
 */
public abstract class BaseFunction extends UnivariateFunction {

    public final static UnivariateFunction UNDEFINED = new UndefinedFunction();


    public UnivariateFunction derivative() {
        // Built once. Its values come from slopeAt on this function.
        if (derivativeCache == null) {
            derivativeCache = new SlopeFunction(this, getConstants());
        }
        return derivativeCache;
    }

    /**
     * @return derivative of function with respect to x-axis in point x.
     */
    protected abstract double slopeAt(double x);
}
