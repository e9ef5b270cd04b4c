/*
 * Links connector callbacks to a dispatcher. The constructor builds a LifecycleListener around
 * this binding and registers it at once. It also holds an initially empty set of entries that
 * package code can reach directly.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class LifecycleBinding {
    private final Connector.Callbacks callbacks;
    /**
     * Raw HashSet with package visibility, so the element type is not checked at compile time.
     */
    final Set entries;
    private final LifecycleListener listener;
    private final Dispatcher dispatcher;

    public LifecycleBinding(Dispatcher dispatcher, Connector.Callbacks callbacks) {
        this.callbacks = callbacks;
        this.dispatcher = dispatcher;
        this.listener = new LifecycleListener(this);
        dispatcher.register(this.listener);
        this.entries = new HashSet();
    }

    final Connector.Callbacks getCallbacks() {
        return this.callbacks;
    }
}
