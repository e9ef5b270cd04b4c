/*
 * Mutable event or programme model that extends ContentNotVideo and is comparable by season
 * number. Its fields default to null, false or zero. Its view type is read from programViewType,
 * which starts as CONTENT_IN_PLAYLIST and can be reassigned.
 */
package fr.telrobex.yatta.domain.event

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType
import kotlin.jvm.JvmField

class Event() : ContentNotVideo(), Comparable<Event> {

    var imageXLargeBackground19x6Url: String? = null
    var category: String? = null
    @JvmField
    var broadcastDescription: String? = null
    @JvmField
    var isTvSerie = false
    @JvmField
    var isSeason = false
    @JvmField
    var isBookmarked = false
    override var headlineTitle: String? = null
    var isSponsored = false
    override var markerPiano: MarkerPiano? = null
    override var offer: String? = null
    var programViewType = ViewType.CONTENT_IN_PLAYLIST
    /**
     * Zero until assigned; overrides the parent's id as a settable property.
     */
    override var id: Int = 0
    var videoCount = 0
    var seasonNumber = 0

    override var label: String? = null
    @JvmField
    var synopsis: String? = null
    var broadcastDates: String? = null
    override var channelCode: String? = null
    var channel: String? = null
    override var image: String? = null
    var logo: String? = null

    var image3x1Url: String? = null
    var imageLarge3x4Url: String? = null
    var imageLarge16x9Url: String? = null
    var imageXLarge16x9Url: String? = null

    @JvmField
    var code: String? = null
    @JvmField
    var description: String? = null

    /**
     * Nothing separate is stored here, so each read reflects the current programViewType.
     */
    override val viewType: ViewType
        get() = programViewType

    // Orders events by season number.
    override fun compareTo(other: Event): Int {
        // Returns 1, -1 or 0 instead of subtracting; for example, seasons 3 and 1 give 1, so an
        // ascending sort puts the lower season first.
        return if (seasonNumber > other.seasonNumber) {
            1
        } else if (seasonNumber < other.seasonNumber) {
            -1
        } else {
            0
        }
    }
}
