/*
 * Runs one symbolic operation at a time on a term, either on a background thread through start or
 * synchronously through compute. Both paths share the static lock, worker, callback and result,
 * and each calls stop first, which interrupts and joins any running worker and then finishes with
 * a null result. run picks the CasFunctions call by operation name, reports any failure, and
 * always hands its outcome to finish, which stores the result and runs the pending callback.
 */
package org.valmebex.ui;

/**
 * Runs a CAS operation on a term, either on a worker thread or directly.
 */
public final class CasWorker implements Runnable {

	private final static Object lock;

	private final String operation, input, argument;

	/**
	 * Run once when the current computation has finished.
	 */
	private static Runnable callback;

	static {
		lock = new Object();
	}

	private CasWorker(String operation, String input, String var) {
		this.operation = operation;
		this.input = input;
		this.argument = var;
	}

	private static Thread worker;

	public static void stop() {
		synchronized (lock) {
			try {
				if (worker != null) {
					worker.interrupt();
					worker.join();
					worker = null;
				}
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			} finally {
				// Finishing with null clears the result and fires any callback still pending, so a
				// replaced computation's callback sees no result.
				finish(null);
			}
		}
	}

	public static synchronized void start(String operation, String input, String var, Runnable callback) {
		synchronized (lock) {
			// Stopping first keeps at most one worker alive and clears the old callback before the
			// new one is stored.
			stop();
			CasWorker.callback = callback;
			CasWorker runner = new CasWorker(operation, input, var);
			worker = new Thread(runner);		
			worker.start();
		}
	}

	private static void finish(String[] result) {
		CasWorker.result = result;
		if (callback != null) {
			Runnable r = callback;
			// The callback is cleared before it runs, so it runs at most once even when both run
			// and stop reach finish.
			callback = null;
			r.run();
		}
	}

	private static String[] result = null;

	public static String[] getResult() {
		return result;
	}

	public static String[] compute(
			final String op, final String in, final String variable) {
		synchronized (lock) {
			CasWorker.stop();
			// With no callback, finish only stores the result, which is read back right after the
			// synchronous run.
			CasWorker.callback = null;
			new CasWorker(op, in, variable).run();
			return CasWorker.getResult();
		}

	}

	@Override
	public void run() {

		String[] results = null;
		try {
			// Only SOLVE accepts an equals sign; "x=2" with DIFFERENTIATE fails here and ends with
			// a null result.
			if (input.contains("=") && !operation.equals("SOLVE")) {
				throw new RuntimeException(
					"Cannot contain equal sign in non equation.");
			}
			if (operation.equals("DIFFERENTIATE")) {
				results = new String[] { CasFunctions.differentiate(input, argument) };
			} else if (operation.equals("INTEGRATE")) {
				results = new String[] { CasFunctions.integrate(input, argument) };
			} else if (operation.equals("SOLVE")) {
				// Limit 2 splits at the first equals sign only; an input without one gets an empty
				// right side.
				String[] sides = input.split("=", 2);
				results = CasFunctions.solve(sides[0], sides.length > 1 ? sides[1] : "", argument);
			} else if (operation.equals("SIMPLIFY")) {
				results = new String[] { CasFunctions.simplify(input) };
			} else if (operation.equals("NOTHING")) {
				results = new String[] { input };
			} else {
				throw new UnsupportedOperationException(operation);
			}
		} catch (Throwable e) {
			Construction.reportError(e, "CASProcess: " + operation + ": " + input);
			results = null;
		} finally {
			finish(results);
		}
	}
}
