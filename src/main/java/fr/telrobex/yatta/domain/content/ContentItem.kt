package fr.telrobex.yatta.domain.content

import fr.telrobex.tracking.models.MarkerPiano

/**
 * A content that is no video and answers its fields through item accessors (articles, categories,
 * sub-categories, partner sections, tags). Each accessor defaults to the property it names.
 */
abstract class ContentItem : ContentNotVideo() {
    open fun itemId(): Any? = id
    open fun itemMarkerPiano(): MarkerPiano? = markerPiano
    open fun itemChannelCode(): String? = channelCode
    open fun itemLabel(): String? = label
    open fun itemOffer(): String? = offer
    open fun itemTitle(): String? = null
}
