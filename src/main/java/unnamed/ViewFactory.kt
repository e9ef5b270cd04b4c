package unnamed

import android.content.Context
import android.view.View

/**
 * A factory for creating views.
 *
 * A factory is responsible for creating the relevant view(s) when requested.
 */
interface ViewFactory<T> {

    /**
     * Creates the view.
     */
    fun createView(context: Context): View

    /**
     * Placement hints for a view.
     */
    enum class Placement {
        /**
         * These are hints only. Nothing in this interface enforces a placement.
         */
        HOVER,

        BOTTOM,

        /**
         * Above any potential keyboards.
         */
        ABOVE_KEYBOARD
    }

}
