/*
 * Pairs a view with a flag for subtracting padding. Both values decide equality and hashing, so
 * two resolvers with the same view and flag are equal.
 */
package unnamed

import android.view.View

internal class ViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeProvider<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolver<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    @Suppress("UseValueOf")
    override fun hashCode() = 31 * view.hashCode() + subtractPadding.hashCode()
}
