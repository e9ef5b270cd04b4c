/*
 * Abstract base for non-video content. Every display field is open and defaults to null, and
 * isPartner defaults to false, for subclasses to override.
 */
package fr.telrobex.yatta.domain.content

abstract class ContentNotVideo : Content() {
    open val label: String? = null
    open val labelEdito: String? = null
    open val headlineTitle: String? = null
    open val image: String? = null
    open val image3x4: String? = null
    open val channelCode: String? = null
    open val isPartner: Boolean = false
    open val offer: String? = null
}
