/*
 * Adapts a LifecycleDelegate to Lifecycle2: onStart and onStop forward to start and stop on the
 * delegate fixed at construction.
 */
package unnamed;

public final class DelegatingLifecycle implements Lifecycle2 {
    final LifecycleDelegate delegate;

    DelegatingLifecycle(LifecycleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onStart() {
        delegate.start();
    }

    @Override
    public final void onStop() {
        delegate.stop();
    }
}
