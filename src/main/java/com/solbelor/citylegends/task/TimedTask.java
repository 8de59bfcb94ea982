package com.solbelor.citylegends.task;

import com.solbelor.citylegends.task.listener.TaskListener;

//-------------------------------------------------------------------------
// A task that runs from a start time for a given duration and reports
// its progress in percent.
//-------------------------------------------------------------------------
public abstract class TimedTask {
  public int index = 0;

  protected long startTime = 0;
  protected long duration = 0;
  protected boolean finished = false;

  private TaskListener listener = null;

  public boolean spedUp = false;
  protected boolean active = false;

  private float progress = 0.0f;

  public TimedTask(long startTime, long duration) {
    this.startTime = startTime;
    this.duration = duration;
  }

  public final long getEndTime() {
    return startTime + duration;
  }

  /**
   * Long integer math: start 1000, duration 4000 and now 3000 give 2000*100/4000 = 50. A zero
   * duration throws ArithmeticException. While sped up, progress grows by 5 per call.
   */
  protected final boolean update(long currentTime) {
    if (spedUp) {
      progress += 5;
    } else {
      // Update progress
      progress = (currentTime - startTime) * 100L / duration;
    }
    // Capped at 100. finished and onFinish follow only at exactly 100.
    if (progress > 100) {
      progress = 100;
    }
    onProgress(progress);
    if (progress == 100) {
      finished = true;
      if (listener != null) {
        listener.onFinish();
      }
    }

    return finished;
  }

  protected abstract void onProgress(float progress);

  /**
   * l must be non-null when shouldTrigger is true.
   */
  public final void setListener(TaskListener l, boolean shouldTrigger) {
    this.listener = l;
    if (shouldTrigger) {
      this.listener.onStart();
    }
  }

  public final void speedUp() {
    spedUp = true;
  }
}
