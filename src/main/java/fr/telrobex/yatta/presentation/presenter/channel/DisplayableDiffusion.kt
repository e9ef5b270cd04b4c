/*
 * Closed set of three displayable item variants that share a label, an optional offer, a path and
 * a drawable resource id, so a `when` over them must handle every variant.
 */
package fr.telrobex.yatta.presentation.presenter.channel

sealed class DisplayableDiffusion {
    abstract val label: String
    abstract val offer: String?
    abstract val path: String
    abstract val drawableResId: Int

    /**
     * Channel and Partner each carry a nullable type string that defaults to their own kind, while
     * Category has no type and defaults its offer to null.
     */
    data class Channel(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
        override val offer: String?,
        val type: String? = "channel",
    ) : DisplayableDiffusion()

    data class Category(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
        override val offer: String? = null,
    ) : DisplayableDiffusion()

    data class Partner(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
        override val offer: String?,
        val type: String? = "partner",
    ) : DisplayableDiffusion()
}
