package app.roomdetail2;

import app.chat2.TaskRunner;

/**
 * A library's background task wrapper (it runs a task and hands a failure to its error reporter
 * before rethrowing it), under shrunk names; R8 had merged it into RoomRunnable, the room detail
 * grid's item sizer. Nothing of the app creates it.
 */
public final class ReportingRunnable implements Runnable {
  public final Object target;
  public final Object payload;

  public ReportingRunnable(Object target, Object payload) {
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // Runs the task, reporting a failure before rethrowing it.
    Runnable dispatch = (Runnable)target;
    TaskRunner.ErrorHandler l = (TaskRunner.ErrorHandler)payload;
    try {
      dispatch.run();
    } catch (Exception e){
      ((TaskRunner.ErrorReporter)l).report(e);
      // The exception is reported and then rethrown, so the caller still sees it.
      throw e;
    }
  }
}
