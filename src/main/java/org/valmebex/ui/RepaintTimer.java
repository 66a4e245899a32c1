/*
 * Runs a background thread that calls a Refreshable once per interval and catches up on missed
 * ticks, until stop or pause interrupts it. resume restarts the thread with the saved interval and
 * listener, but only after a pause.
 */
package org.valmebex.ui;

public final class RepaintTimer implements Runnable 
{
  private volatile Thread thread;
  private Refreshable listener;
  private long lastTick;
  private long interval;
  
  private boolean paused = false;

  public void pause()
  {
    if (isRunning()) {
      paused = true;
      stop();
    }
  }
  
  public void start(int deltaTimeMs, Refreshable listener)
  {
    if (isRunning())
      throw new IllegalStateException("Thread has already been started!");
    if (listener == null || deltaTimeMs <= 0)
      throw new RuntimeException("listener: " + listener + ", delta: " + deltaTimeMs);
    paused = false;
    this.listener = listener;
    this.interval = deltaTimeMs;
    thread = new Thread(this, "AnimationThread");
    thread.setPriority(Thread.MIN_PRIORITY + 1);
    thread.start();
  }
    
  public boolean isRunning()
  {
    return (thread != null) && thread.isAlive();
  }
  
  public void resume()
  {
    if (paused)
      start((int) interval, listener);
  }
  
  public void stop()
  {
    if (isRunning()) {
      thread.interrupt();
      // Clearing thread makes the run loop's condition false, even when the interrupt lands
      // outside sleep.
      thread = null;
    } 
  }

  @Override
  public void run() 
  {
    lastTick = System.currentTimeMillis();
    try {
      while (thread == Thread.currentThread()) {
        int n = 0;
        // Makes one call per elapsed interval: with an interval of 100 and 350 ms elapsed, three
        // calls run and 50 ms carry over.
        while (System.currentTimeMillis() - lastTick >= interval) {
          lastTick += interval;
          n++;
          listener.refresh(this);

          if (n > 25) {
            // too many refresh calls in a row, skip ahead to the current time
            lastTick = System.currentTimeMillis();
          } 
        }
        Thread.sleep(10);
      }
    } catch (InterruptedException ie) {
    }
  }
}
