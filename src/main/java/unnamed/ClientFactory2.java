/*
 * Builds a ManagedClient from a Context and a ManagedClient.Listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ClientFactory2 {
    @NonNull
    ManagedClient create(@NonNull Context context, @NonNull ManagedClient.Listener listener);
}
