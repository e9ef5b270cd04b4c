/*
 * Memoizing wrapper that calls its delegate at most once, using double-checked locking. get reads
 * the volatile instance and, only while it still holds the sentinel, enters the synchronized
 * resolveInstance. That method checks again, calls the delegate, stores the result and drops the
 * delegate reference. of returns an existing ScopedProvider unchanged rather than wrapping it
 * twice.
 */
package unnamed;

public final class ScopedProvider<T> implements ValueProvider<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile ValueProvider<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Throws when a reentrant call on the same thread has already stored a different object during
     * the delegate call.
     */
    private static Object checkResult(Object o, Object o2) {
        if (o != UNINITIALIZED) {
            if (o != o2) {
                throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + o + " & " + o2 + ". This is likely due to a circular dependency.");
            }
        }
        return o2;
    }

    private synchronized Object resolveInstance() {
        Object object = this.instance;
        if (object == UNINITIALIZED) {
            object = this.delegate.get();
            // The synchronized lock is reentrant, so a recursive get during delegate.get may
            // already have set instance; the check compares that value with this one.
            this.instance = ScopedProvider.checkResult(this.instance, object);
            this.delegate = null;
        }
        return object;
    }

    public static <T> ValueProvider<T> of(ValueProvider<T> provider) {
        DependencyChecks.checkNotNull(provider);
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<T>(provider);
    }

    @Override
    public T get() {
        Object object = this.instance;
        if (object == UNINITIALIZED) {
            return (T) this.resolveInstance();
        }
        return (T) object;
    }
}
