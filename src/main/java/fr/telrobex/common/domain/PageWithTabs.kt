/*
 * Models the page variants a screen can show, each carrying its own set of metadata. Because the
 * base class is sealed, a `when` over a page can list every variant without an else branch.
 * ProgramWithMeta is the richest variant: it holds tabs, actions and images, and derives two flags
 * from its own fields. The other variants carry only video, article or single-title details.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

sealed class PageWithTabs {
    /**
     * Only variant that carries tabs (collections) and actions. Defaults let callers leave out the
     * sponsorship, season, background, tracking and CTA fields.
     */
    data class ProgramWithMeta(
        val id: Int,
        val label: String,
        val collections: List<Tab>,
        val actions: List<CTAAction>,
        val path: String,
        val headlineTitle: String?,
        val description: String?,
        val images: Images,
        val isSponsored: Boolean = false,
        val channelPath: String?,
        val partnerPath: String?,
        val isSeason: Boolean = false,
        val seasonNumber: Int?,
        val numberOfSeasons: Int?,
        val broadcastBox: String?,
        val synopsis: String?,
        val background: Images? = null,
        val isDownloadable: Boolean,
        val subCategories: List<String>,
        val productionYear: Int?,
        val productionCountries: List<String>,
        val numberOfEpisodes: Int?,
        val prime: Boolean,
        val marker: TrackingMarker? = null,
        val markerPiano: MarkerPiano? = null,
        val primesList: List<String>,
        val casting: String?,
        val scenarists: String?,
        val director: String?,
        val producer: String?,
        val productionCompany: String?,
        val programLink: String,
        val programType: ProgramType,
        val callToAction: String? = null,
        val callToActionUrl: String? = null,
        val ctaAction: CTAAction? = null
    ) : PageWithTabs() {
        /**
         * Both conditions must hold, so an EXTRA program whose programLink is empty still reports
         * false.
         */
        val isExtraProgram get() = programType == ProgramType.EXTRA && programLink.isNotEmpty()
        /**
         * Null and empty paths both give false. A path made only of spaces counts as a partner.
         */
        val isPartner get() = partnerPath.isNullOrEmpty().not()
    }

    /**
     * Dates stay as raw strings here and are not parsed. Only isLive and subCategories are
     * non-null.
     */
    data class VideoWithMeta(
        val channel: String? = null,
        val duration: Long?,
        val broadcastingBeginDate: String?,
        val broadcastDuration: String?,
        val endDate: String?,
        val isLive: Boolean,
        val subCategories: List<String>
    ) : PageWithTabs()

    data class ArticleWithMeta(
        val publicationDate: String?,
        val subCategories: List<String>
    ) : PageWithTabs()

    /**
     * Here productionYear is a String and primesList is nullable, unlike the Int? year and
     * non-null list in ProgramWithMeta.
     */
    data class UnitaireWithMeta(
        val channel: String? = null,
        val duration: Long?,
        val productionYear: String?,
        val subCategories: List<String>,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primesList: List<String>? = null,
        val casting: String? = null,
        val director: String? = null,
        val presenter: String? = null,
        val scenarists: String? = null,
        val producer: String? = null,
        val productionCompany: String? = null
    ) : PageWithTabs()
}
