/*
 * Builds LooperListener instances after checking that the listener, looper and id are each
 * non-null.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Convenience methods for creating listeners bound to a looper.
 */
public class ListenerHolders {

    /**
     * The checks run before construction. The constructor receives the looper first, then the
     * listener, then the id.
     */
    @NonNull
    public static <L> LooperListener<L> create(@NonNull L listener, @NonNull Looper looper, @NonNull String listenerUniqueId) {
        ArgumentChecks.ensureNotNull(listener, "Listener must not be null");
        ArgumentChecks.ensureNotNull(looper, "Looper must not be null");
        ArgumentChecks.ensureNotNull(listenerUniqueId, "Listener type must not be null");
        return new LooperListener<>(looper, listener, listenerUniqueId);
    }
}
