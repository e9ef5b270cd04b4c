package unnamed;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utility methods to await on {@link TaskContext}.
 */
public final class TaskAwaiter {
  /**
   * Continuations run here so the latch is released even when the waiting thread is the main
   * thread.
   */
  private static final ExecutorService continuationExecutor = ExecutorFactory.createNamed(
      "awaitEvenIfOnMainThread task continuation executor");

  /**
   * Blocks until the task is complete or the wait times out.
   *
   * <p>If the current thread is the application's main thread, waits at most
   * 3 seconds. On other threads, waits at most 4 seconds.
   *
   * @throws InterruptedException   if the current thread was interrupted while
   *                                waiting
   * @throws TimeoutException       if the task does not complete within the
   *                                timeout
   * @throws IllegalStateException  if the task failed
   * @throws CancellationException  if the task was canceled
   */
  @Deprecated
  public static <T> T await(TaskContext<T> task) throws InterruptedException, TimeoutException {
    // Wake up the waiting thread from the continuation executor once the task completes.
    CountDownLatch latch = new CountDownLatch(1);
    task.continueWith(
        continuationExecutor,
        (taskCompletionResult) -> {
          latch.countDown();
          return null;
        });

    // Wait for the latch, for a shorter time on the main thread.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      // The result of await is not used; the task state below decides the outcome, so a task that
      // completes just after the wait still returns its result.
      latch.await(3000, TimeUnit.MILLISECONDS);
    } else {
      latch.await(4000, TimeUnit.MILLISECONDS);
    }

    // Return the result
    if (task.isSuccessful()) {
      return task.getResult();
    }

    // Task was canceled
    if (task.isCanceled()) {
      throw new CancellationException("Task is already canceled");
    }

    // Task failed
    if (task.isFailed()) {
      // The task's exception becomes the cause.
      throw new IllegalStateException(task.getException());
    }

    // The latch must have timed out
    throw new TimeoutException();
  }

  /**
   * Awaits uninterruptibly on a latch up to {@code timeout} {@code unit}s,
   * then returns the result.
   *
   * @param latch the latch on which to wait
   * @param timeout the timeout value, in {@code unit}s
   * @param unit the units in which timeout is expressed
   * @return result of the {@link CountDownLatch#await(long, TimeUnit)}
   */
  public static boolean awaitLatch(CountDownLatch latch, long timeout, TimeUnit unit) {
    // Interrupts are absorbed and the wait is retried; the interrupt flag is restored in finally
    // so callers still see it.
    boolean interrupted = false;
    try {
      // Convert the timeout to nanoseconds before retrying
      timeout = unit.toNanos(timeout);

      // Set up a deadline to stop waiting for this latch
      long end = System.nanoTime() + timeout;

      while (true) {
        try {
          // After an interrupt the remaining timeout may be zero or negative; await then returns
          // the latch state at once.
          return latch.await(timeout, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
          // Wait only for the time left until the deadline
          timeout = end - System.nanoTime();
        }
      }
    } finally {
      // Re-interrupt the thread once out of the loop, if necessary
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
