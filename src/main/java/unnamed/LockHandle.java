/*
 * Lock contract with a shared factory instance.
 */
package unnamed;

public interface LockHandle {
    LockHandleFactory FACTORY = LockHandleFactory.INSTANCE;

    void lock();

    void unlock();

    final class LockHandleFactory {
        static final LockHandleFactory INSTANCE = new LockHandleFactory();

        private LockHandleFactory() {
        }

        public final LockWrapper create(Runnable runnable, Function1<? super InterruptedException, Unit> function1) {
            // If either argument is null, a plain LockWrapper built with null, 1 and null is
            // returned; with both present, a RunnableJob holding them is returned.
            return (runnable == null || function1 == null) ? new LockWrapper(null, 1, null) : new RunnableJob(runnable, function1);
        }
    }
}
