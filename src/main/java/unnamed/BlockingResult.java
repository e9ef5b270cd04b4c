/*
 * Lets a thread block until a task reports any outcome. Success, failure and cancellation each
 * release the one-count latch, but neither the result nor the exception is kept.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class BlockingResult<T> implements TaskListener<T> {

    private final CountDownLatch latch = new CountDownLatch(1);

    BlockingResult(byte[] ignored) {
    }

    @Override
    public final void onCanceled() {
        latch.countDown();
    }

    public final void await() throws InterruptedException {
        latch.await();
    }

    @Override
    public final void onFailure(@NonNull Exception exception) {
        latch.countDown();
    }

    /**
     * Returns false when the timeout passes before any outcome arrives.
     */
    public final boolean awaitTimeout(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return latch.await(timeout, timeUnit);
    }

    @Override
    public final void onSuccess(T t) {
        latch.countDown();
    }

}
