package org.valmebex.ui;

/**
 * Incremental linear regression between known points. The values are mean
 * squared error optimal, and you get the updated formula, whenever you add a
 * new point.
 * <p>
 * Linear regression calculates: a[0] + a[1] * x<sub>i</sub> =~
 * y<sub>i</sub>.
 */
public final class LinearRegression {

    private double sumXX;
    private double sumX;
    private double sumY;
    private double sumXY;
    private int count;
    private double mx, my;

    /**
     * Initializes an empty regression model.
     */
    public LinearRegression() {
        this.count = 0;
    }

    /**
     * @return the intercept a[0] of the regression model.
     */
    public double intercept() {
        // Mean of y minus slope times mean of x. It is NaN whenever the slope is NaN.
        return (sumY - slope() * sumX) / count;
    }

    /**
     * Adds a point to the data.
     * 
     * @param x
     * @param y
     */
    public void addPoint(double x, double y) {
        // The first point only seeds the means, so the deviation sums stay zero.
        if (count == 0) {
            mx = x;
            my = y;
        } else {
            double dx = x - mx;
            double dy = y - my;
            // sums of squared and cross deviations from the mean
            sumXX += dx * dx * count / (count + 1.0);
            sumXY += dx * dy * count / (count + 1.0);
            // calculates the next mean
            mx += dx / (count + 1.0); // = mx+dx/(n+1)
            my += dy / (count + 1.0); // = my+dy/(n+1)
        }
        sumX += x;
        sumY += y;
        count++;
    }

    /**
     * @return the slope a[1] of the regression model.
     */
    public double slope() {
        // NaN with fewer than two points or when all x are equal (no x spread).
        if (count < 2 || Math.abs(sumXX) < 5e-323)
            return Double.NaN;
        return sumXY / sumXX;
    }
}
