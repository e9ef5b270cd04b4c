/*
 * Builds and sends impression events through the AT Internet tracker, one subclass per on-screen
 * element whose display is measured. Each subclass fixes six optional fields at construction.
 * Fixed impressions are objects, and those that depend on content are data classes that derive the
 * fields from their parameters. Every non-null value is wrapped in square brackets before it is
 * stored. The sealed class and its private constructor mean only the nested subclasses can set
 * these fields. Callers create an instance and call send with a Tracker.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.content.Video

/**
 * Stores the six fields unchanged for send, which hands each one to a single publisher setter. A
 * null field is passed to its setter as null.
 */
sealed class XitiImpressionPublisher private constructor(
    private val campaignId: String,
    private val creation: String? = null,
    private val variant: String? = null,
    private val format: String? = null,
    private val pageName: String? = null,
    private val detailedPlacement: String? = null
) {
    /**
     * Carries no per-content data, so one shared instance serves every display of the favourites
     * block on the home page.
     */
    object FavoriteProgramsSectionDisplay :
        XitiImpressionPublisher(campaignId = "[bloc_favoris]", pageName = "[accueil]", creation = null, variant = null, format = null, detailedPlacement = null)

    /**
     * The creation label falls back to the subtitle when the title is null, and both being null
     * gives "[]". For example, a null title with subtitle "Ep 3" gives "[Ep 3]".
     */
    data class DownloadVideoOption(private val video: Video) : XitiImpressionPublisher(
        campaignId = "[telechargement]",
        creation = "[${video.title ?: video.subTitle.orEmpty()}]",
        variant = null,
        format = null,
        pageName = null,
        detailedPlacement = null,
    )

    /**
     * Type and page are inserted as given, without slugify. A null page becomes the text "null",
     * which gives "[null]".
     */
    data class DownloadBottomSheet(
        private val video: Video,
        private val type: String,
        private val page: String?
    ) :
        XitiImpressionPublisher(
            campaignId = "[telechargement]",
            creation = "[${video.title ?: video.subTitle.orEmpty()}]",
            variant = null,
            format = "[$type]",
            pageName = "[$page]",
            detailedPlacement = null,
        )

    data class SnackBarDownloadSuccess(private val video: Video) : XitiImpressionPublisher(
        campaignId = "[telechargement_snackbar_succes]",
        creation = "[${video.title ?: video.subTitle.orEmpty()}]",
        variant = null,
        format = null,
        pageName = null,
        detailedPlacement = null,
    )

    /**
     * The failure reason goes into the format field and is inserted raw, so errorName "NETWORK"
     * gives "[NETWORK]".
     */
    data class SnackBarDownloadVideoFailed(private val video: Video, private val errorName: String) :
        XitiImpressionPublisher(
            campaignId = "[telechargement_snackbar_echec]",
            creation = "[${video.title ?: video.subTitle.orEmpty()}]",
            variant = null,
            format = "[$errorName]",
            pageName = null,
            detailedPlacement = null,
        )

    /**
     * It shares the download campaign and creation rule of DownloadVideoOption and differs only by
     * the "[relancer]" variant.
     */
    data class ExpiredVideoRelaunched(private val video: Video) :
        XitiImpressionPublisher(
            campaignId = "[telechargement]",
            creation = "[${video.title ?: video.subTitle.orEmpty()}]",
            variant = "[relancer]",
            format = null,
            pageName = null,
            detailedPlacement = null,
        )

    /**
     * The format slot depends only on isLive: true gives "[live]" and false gives "[replay]". The
     * title is passed through FtvTextUtils.slugify before bracketing.
     */
    data class NeedLoginPlayerPage(
        private val video: Video,
        private val isLive: Boolean
    ) :
        XitiImpressionPublisher(
            campaignId = "[message_login_player]",
            creation = "[${FtvTextUtils.slugify(video.title)}]",
            variant = null,
            format = if (isLive) "[live]" else "[replay]",
            pageName = null,
            detailedPlacement = null,
        )

    object PageStoreRatingPopIn :
        XitiImpressionPublisher(
            campaignId = "[pop_in_notation]",
            creation = "[comment_noteriez-vous_l-application_?]",
            variant = null,
            format = null,
            pageName = null,
            detailedPlacement = null,
        )

    object PageStoreRatingRateSelectedPopIn :
        XitiImpressionPublisher(
            campaignId = "[pop_in_notation]",
            creation = "[merci_pour_votre_avis]",
            variant = null,
            format = null,
            pageName = null,
            detailedPlacement = null,
        )

    /**
     * Tab and program names are slugified but page is not, so callers must pass page already in
     * its final form.
     */
    data class PagerVisibility(
        private val page: String,
        private val programName: String,
        private val tabName: String
    ) :
        XitiImpressionPublisher(
            campaignId = "[pager]",
            creation = null,
            variant = "[${FtvTextUtils.slugify(tabName)}]",
            format = null,
            pageName = "[$page]",
            detailedPlacement = "[${FtvTextUtils.slugify(programName)}]",
        )

    /**
     * All three inputs are slugified, and the program name fills the general placement that send
     * reads as pageName.
     */
    data class CTAButtonVisibility(
        private val videoTitle: String,
        private val programName: String,
        private val buttonLabel: String
    ) : XitiImpressionPublisher(
        campaignId = "[programme_cta]",
        creation = "[${FtvTextUtils.slugify(videoTitle)}]",
        variant = "[${FtvTextUtils.slugify(buttonLabel)}]",
        format = null,
        pageName = "[${FtvTextUtils.slugify(programName)}]",
        detailedPlacement = null,
    )

    data class MultipleMeaVisibility(private val page: String) :
        XitiImpressionPublisher(
            campaignId = "[mea_multiple]",
            creation = null,
            variant = null,
            format = null,
            pageName = "[$page]",
            detailedPlacement = null,
        )

    data class UniqueMeaVisibility(
        private val name: String,
        private val page: String
    ) :
        XitiImpressionPublisher(
            campaignId = "[mea_unique]",
            creation = "[${FtvTextUtils.slugify(name)}]",
            variant = null,
            format = null,
            pageName = "[$page]",
            detailedPlacement = null,
        )

    /**
     * This object and PopUpUpdateAppMandatory share campaign and variant and are told apart only
     * by the creation label.
     */
    object PopUpUpdateAppRecommended : XitiImpressionPublisher(
        campaignId = "[pop_in_mise_a_jour]",
        creation = "[incitative]",
        variant = "[bandeau]",
        format = null,
        pageName = null,
        detailedPlacement = null,
    )

    object PopUpUpdateAppMandatory : XitiImpressionPublisher(
        campaignId = "[pop_in_mise_a_jour]",
        creation = "[obligatoire]",
        variant = "[bandeau]",
        format = null,
        pageName = null,
        detailedPlacement = null,
    )

    /**
     * The page slot is always "[chaines]" whatever tab is given, and only the slugified tab name
     * varies.
     */
    data class ScrollEpgChannelsAndEvents(private val tabName: String) : XitiImpressionPublisher(
        campaignId = "[scroll]",
        creation = "[${FtvTextUtils.slugify(tabName)}]",
        variant = null,
        format = null,
        pageName = "[chaines]",
        detailedPlacement = null,
    )

    /**
     * Each call sends a new impression, so calling it twice on the same instance reports the
     * display twice.
     */
    fun send(tracker: Tracker) {
        // The chain starts from add(campaignId) and maps pageName to the general placement slot.
        // It ends with sendImpression, so the setters must all run before it.
        tracker
            .Publishers()
            .add(campaignId)
            .setCreation(creation)
            .setVariant(variant)
            .setFormat(format)
            .setGeneralPlacement(pageName)
            .setDetailedPlacement(detailedPlacement)
            .sendImpression()
    }
}
