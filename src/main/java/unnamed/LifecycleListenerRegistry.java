/*
 * Relays AndroidX lifecycle events from one Lifecycle to a set of Listener objects. The registry
 * observes the lifecycle from construction, fans ON_START, ON_STOP and ON_DESTROY out to every
 * registered listener, and stops observing after ON_DESTROY.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;
import java.util.Set;

final class LifecycleListenerRegistry implements ListenerRegistry, LifecycleObserver {

    @NonNull
    private final Lifecycle lifecycle;

    @NonNull
    private final Set<Listener> listeners = new HashSet<>();

    LifecycleListenerRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
        // A newly added listener is told the current state at once: DESTROYED gives onDestroy,
        // STARTED or RESUMED gives onStart, and INITIALIZED or CREATED gives onStop. Adding the
        // same listener twice keeps one set entry but repeats this call.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner source) {
        for (Listener listener : CopyUtils.copyOf(listeners)) {
            listener.onDestroy();
        }
        // Listeners stay in the set after destruction; only the registry's own observer is
        // removed.
        source.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner source) {
        for (Listener listener : CopyUtils.copyOf(listeners)) {
            listener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner source) {
        for (Listener listener : CopyUtils.copyOf(listeners)) {
            listener.onStop();
        }
    }
}
