package unnamed

import android.view.View

/**
 * Holder exposing its wrapped [View].
 */
public interface ViewProvider2<out T : View> : ViewHolderSource {
    /**
     * Returns the wrapped view.
     */
    public fun getView(): T
}
