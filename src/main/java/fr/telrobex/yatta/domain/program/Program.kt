/*
 * Mutable model of a program as a ContentNotVideo, filled field by field after construction;
 * ProgramUseCase gets one by casting a transformer result. Its view type comes from the settable
 * programViewType, and instances sort only by seasonNumber.
 */
package fr.telrobex.yatta.domain.program

import fr.telrobex.common.domain.ProgramType
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

class Program
        : ContentNotVideo(), Comparable<Program> {

    var imageLarge16x9Url: String? = null
    var imageXLarge16x9Url: String? = null
    var imageXLargeBackground19x6Url: String? = null
    var imageXXLargeBackground19x6Url: String? = null

    override var labelEdito: String? = null

    var category: String? = null

    override var isPartner: Boolean = false

    override var headlineTitle: String? = null

    var isSponsored: Boolean = false

    override var markerPiano: MarkerPiano? = null

    var programLink: String? = null

    var programType: ProgramType? = null

    var action: String? = null

    var actionUrl: String? = null

    var programViewType: ViewType = ViewType.CONTENT_IN_PLAYLIST

    // Reads through to programViewType, so changing that field changes the reported view type; it
    // starts as CONTENT_IN_PLAYLIST.
    override val viewType: ViewType
        get() = programViewType

    // Only sort key used by compareTo; stays 0 when never set.
    var seasonNumber = 0

    var videoCount = 0

    //Season case
    @JvmField
    var isSeason = false

    //TvSerie case
    @JvmField
    var isTvSerie = false

    override var id: Int = 0
    override var label: String? = null

    override var image3x4: String? = null
    var broadcastDates: String? = null

    override var channelCode: String? = null
    @JvmField
    var broadcastDescription: String? = null

    @JvmField
    var categoryUrl: String? = null

    override var offer: String? = null

    var channel: String? = null

    @JvmField
    var code: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var isBookmarked: Boolean = false


    override var image: String? = null
    var logo: String? = null

    var image3x1Url: String? = null

    var imageLarge3x4Url: String? = null

    @JvmField
    var synopsis: String? = null

    // Sorts ascending by seasonNumber, so seasons 3, 1, 2 sort as 1, 2, 3; programs with equal
    // season numbers compare as 0 whatever their other fields hold.
    override fun compareTo(other: Program): Int {
        if (this.seasonNumber > other.seasonNumber) {
            return 1
        } else if (this.seasonNumber < other.seasonNumber) {
            return -1
        }
        return 0
    }
}
