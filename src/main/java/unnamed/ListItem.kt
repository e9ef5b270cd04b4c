/*
 * Models three kinds of list rows that share a label, a path and a drawable resource. Partners and
 * channels also carry optional offer and type strings.
 */
package unnamed

sealed class ListItem {
    abstract val label: String
    abstract val path: String
    abstract val drawableResId: Int

    data class Partner(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
        val offer: String?,
        val type: String?
    ) : ListItem()
    data class Channel(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
        val offer: String?,
        val type: String?
    ) : ListItem()
    /**
     * Category has no type and defaults offer to null, so it can be built from the shared fields
     * alone.
     */
    data class Category(
        override val label: String,
        override val path: String,
        override val drawableResId: Int,
        val offer: String? = null
    ) : ListItem()
}
