package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

/** Wrapper executor class that throttles instances of Runnable using a semaphore. */
class ThrottledExecutor implements Executor {

  private final Semaphore semaphore;
  private final Executor delegate;

  /**
   * Constructs a new {@link ThrottledExecutor}.
   *
   * @param maxConcurrentTasks the maximum number of Runnables that can be run at once
   * @param executor the {@link Executor} in charge of actually maybe executing the runnables
   */
  ThrottledExecutor(int maxConcurrentTasks, Executor executor) {
    this.semaphore = new Semaphore(maxConcurrentTasks);
    this.delegate = executor;
  }

  /**
   * Gives the permit back only after the task's run finishes, whether it returns or throws.
   */
  private void runAndRelease(Runnable command) {
    try {
      command.run();
    } finally {
      semaphore.release();
    }
  }

  @Override
  public void execute(Runnable command) {
    // Never blocks. If no permit is free, the task runs on the calling thread instead of waiting.
    if (semaphore.tryAcquire()) {
      try {
        delegate.execute(() -> runAndRelease(command));
      } catch (RejectedExecutionException e) {
        semaphore.release();
        command.run();
      }
    } else {
      command.run();
    }
  }
}
