/*
 * Adapts an existing ExecutorService to AbstractExecutor by forwarding execution, shutdown and
 * termination calls to it unchanged, so the wrapper's lifecycle is exactly the delegate's.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

class DelegatingExecutorService extends AbstractExecutor {
    private final ExecutorService delegate;

    DelegatingExecutorService(ExecutorService executorService) {
        // Called only for its side effect: a null executor throws NullPointerException here rather
        // than on first use.
        executorService.getClass();
        this.delegate = executorService;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final String toString() {
        // Appends the delegate's own text in square brackets to the inherited string, so the
        // wrapped executor shows up in logs.
        return super.toString() + "[" + this.delegate + "]";
    }
}
