/*
 * Adds a required kind and optional title, texts, image and enabled flag to Content.
 */
package unnamed

abstract class ContentItem : Content() {
    abstract val kind: String
    open val title: String? = null
    open val subtitle: String? = null
    open val description: String? = null
    open val enabled: Boolean = false
    open val imageUrl: String? = null
}
