/*
 * A channel button as either a real channel or a category. Both variants carry the same label,
 * path and drawable fields, so only the variant type tells them apart.
 */
package fr.telrobex.yatta.presentation.presenter.channel

sealed class DisplayableChannel {
    abstract val label: String
    abstract val path: String
    abstract val drawableResId: Int

    data class Real(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
    ) : DisplayableChannel()

    data class Category(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
    ) : DisplayableChannel()
}
