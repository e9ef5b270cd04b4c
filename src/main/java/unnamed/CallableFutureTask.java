/*
 * Adapts a Callable to the InterruptibleWork task hooks. Running the task calls the callable, and
 * its result or thrown error is written into the TaskFuture held in the future field. Whether the
 * task is done is read back from that same future.
 */
package unnamed;

import java.util.concurrent.Callable;

final class CallableFutureTask extends InterruptibleWork {
    final TaskFuture future;
    private final Callable callable;

    CallableFutureTask(TaskFuture future, Callable callable) {
        super();
        this.future = future;
        // Throws NullPointerException here if callable is null, before anything is stored.
        callable.getClass();
        this.callable = callable;
    }

    @Override
    final Object runTask() throws Exception {
        return this.callable.call();
    }

    @Override
    final String describeTask() {
        return this.callable.toString();
    }

    @Override
    final void onTaskFailure(Throwable th) {
        this.future.setFailure(th);
    }

    @Override
    final void onTaskSuccess(Object obj) {
        this.future.setResult(obj);
    }

    @Override
    final boolean isTaskDone() {
        return this.future.isDone();
    }
}
