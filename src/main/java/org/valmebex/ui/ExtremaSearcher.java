/*
 * Searches a function on [start, end] for a minimum, a maximum, a zero, a large jump and the mean,
 * on a background thread. Each pass samples iterationCount + 1 evenly spaced points and refines
 * candidates with a few Newton steps. The best points go into a shared results map, and after each
 * pass the listener gets an UPDATE with the pass size. Passes keep doubling in size until the
 * thread is interrupted or 15 seconds pass. start may be called only once; stop interrupts the
 * thread, waits up to a second, sends a last UPDATE and drops the listener.
 */
package org.valmebex.ui;

import java.util.EnumMap;

class ExtremaSearcher implements Runnable
{
    private Thread thread;
    /**
     * Set by start and never cleared, so an instance can be started only once.
     */
    private boolean running = false;
    /**
     * Holds one latest point per ResultType, overwritten rather than accumulated; the same map
     * object goes to the listener on every UPDATE.
     */
    private EnumMap results = new EnumMap(ResultType.class);

    private final UnivariateFunction function;
    private final double start;
    private final double end;

    private ResultListener listener;

    public ExtremaSearcher(UnivariateFunction function, double start, double end, ResultListener listener)
    {
        this.function = function;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    /**
     * Newton's method for a root of f, where derivative is f's derivative. Each step computes x1 =
     * x - f(x)/f'(x); e.g. f(x) = x*x - 4 from x = 3 gives x1 = 3 - 5/6, about 2.1667. Returns
     * lastX, the point the final step started from. Given the first and second derivatives, it
     * looks for points of zero slope.
     */
    private static double newtonSearch(UnivariateFunction f, UnivariateFunction derivative, double x, int iterations)
    {
        // Starts at MAX_VALUE so that any finite first step passes the comparison below.
        double last = Double.MAX_VALUE;
        double lastX = Double.NaN;

        for (int i = 0; i < iterations; i++)
        {
            double value = f.value(x);

            double x1 = x - value / derivative.value(x);

            // A step no larger than the previous residual records the new residual |f(x)|;
            // otherwise x falls back to the previous point before it is stored.
            if (Math.abs(x1 - x) <= last)
                last = Math.abs(value);
            else
            {
                x = lastX;
            }

            lastX = x;
            x = x1;
        }

        return lastX;
    }

    /**
     * UPDATE is never stored. It passes the whole map to the listener, with y cast to int as the
     * pass size, and is dropped once stop has cleared the listener. Any other type replaces its
     * own entry.
     */
    private void report(ResultType type, double x, double y)
    {
        if (type != ResultType.UPDATE)
            results.put(type, new ValuePair(x, y));
        else if (listener != null) listener.onResults(results, (int) y);
    }

    public void start()
    {
        if (running) throw new IllegalStateException();
        running = true;
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY + 1);
        thread.start();
    }

    public void stop()
    {
        if (thread != null && thread.isAlive())
        {
            thread.interrupt();
            try
            {
                // A thread still alive after a second makes stop throw, so the final report and
                // the clearing of the listener are skipped.
                thread.join(1000);
                if (thread.isAlive()) throw new RuntimeException("thread doesn't stop while join()!");
            }
            catch (InterruptedException ex)
            {
                // Restores the caller's interrupt flag; the final report below still runs.
                Thread.currentThread().interrupt();
            }

            // (int) Double.NaN is 0 in Java, so the listener's last UPDATE carries pass size 0.
            report(ResultType.UPDATE, 0, Double.NaN);
            listener = null;
        }
    }

    @Override
    public void run()
    {
        Thread thread = Thread.currentThread();
        // Built once per run: the first derivative drives the zero search, and both drive the
        // extremum search.
        UnivariateFunction derivative = function.derivative();
        UnivariateFunction secondDerivative = derivative.derivative();

        double minAbsY = 8.988465674311579E307D;
        double minVal = Double.MAX_VALUE;
        double maxVal = -Double.MAX_VALUE;

        // The first pass uses 1000 intervals, which is 1001 samples.
        int iterationCount = 1000;

        long updateTime = System.currentTimeMillis();
        // run returns once this deadline, 15 seconds after it starts, has passed.
        long pauseTime = System.currentTimeMillis() + 15000;

        while (!thread.isInterrupted())
        {
            double average = 0;
            int average_counter = 0;
            double before = Double.NaN;

            // Example: start 0, end 10 and 1000 intervals give steps of 0.01; i runs up to
            // iterationCount, so end itself is sampled.
            double x_step = (end - start) / iterationCount;

            for (int i = 0; i <= iterationCount; i++)
            {
                long time = System.currentTimeMillis();
                // At most every 50 ms the loop sleeps 50 ms and yields. An interrupt or the passed
                // deadline ends run without a final report.
                if (time - updateTime > 50)
                {
                    try
                    {
                        Thread.sleep(50L);
                        Thread.yield();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    updateTime = System.currentTimeMillis();
                    if ((updateTime > pauseTime) || (thread.isInterrupted()))
                        return;
                }

                double x = start + i * x_step;
                double y = function.value(x);
                double absY = Math.abs(y);

                // NaN samples count toward no result and not toward the mean, but they are still
                // stored in before.
                if (!Double.isNaN(y))
                {
                    // A new lowest sample is reported, then Newton's method on the derivative is
                    // tried from it. The refined point replaces it only if it is lower and inside
                    // [start, end].
                    if (y < minVal)
                    {
                        report(ResultType.MINVAL, x, y);
                        double x1 = newtonSearch(derivative, secondDerivative, x, 15);
                        double y1 = function.value(x1);
                        if ((y1 < y) && (x1 >= start) && (x1 <= end))
                        {
                            minVal = y1;
                            report(ResultType.MINVAL, x1, minVal);
                        }
                        else
                        {
                            minVal = y;
                        }
                    }
                    // Mirror of the minimum case: the refined point must be higher and inside the
                    // range.
                    if (y > maxVal)
                    {
                        report(ResultType.MAXVAL, x, y);
                        double x1 = newtonSearch(derivative, secondDerivative, x, 15);
                        double y1 = function.value(x1);
                        if ((y1 > y) && (x1 >= start) && (x1 <= end))
                        {
                            maxVal = y1;
                            report(ResultType.MAXVAL, x1, maxVal);
                        }
                        else
                        {
                            maxVal = y;
                        }
                    }

                    // A sample nearer zero than any before is reported, then Newton's method on
                    // the function itself tries to get nearer. A NaN, a worse value or a point
                    // outside the range is ignored.
                    if (absY < minAbsY)
                    {
                        if (absY < minAbsY)
                        {
                            report(ResultType.NULLSTELLE, x, y);
                            minAbsY = absY;
                        }

                        double x1 = newtonSearch(function, derivative, x, 15);
                        double y1 = function.value(x1);
                        double absY1 = Math.abs(y1);
                        if ((!Double.isNaN(y1)) && (absY1 < minAbsY) && (x1 >= start) && (x1 <= end))
                        {
                            minAbsY = absY1;
                            report(ResultType.NULLSTELLE, x1, y1);
                        }
                    }

                    // Neighbouring samples that differ by more than 5000 report POLSTELLE at the
                    // later x; a later jump overwrites an earlier one.
                    if (!Double.isNaN(before))
                    {
                        if (Math.abs(before - y) > 5000)
                            report(ResultType.POLSTELLE, x, y);
                    }

                    average += y;
                    average_counter++;
                }

                before = y;
            }

            // The mean is reported only for passes of at most 32000 intervals, so it stops
            // changing after six passes (1000 doubled up to 32000). With no valid samples it is
            // 0/0, which is NaN.
            if (iterationCount <= 32000)
                report(ResultType.MIDVAL, 0, average / average_counter);

            report(ResultType.UPDATE, 0, iterationCount);

            iterationCount <<= 1;
        }
    }
}
