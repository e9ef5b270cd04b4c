/*
 * Describes each user touch on a call-to-action as a fixed set of bracketed tags and sends it
 * through the AT Internet tracker's publisher API. Each subclass fixes the campaign tag and fills
 * some of the other tags from its constructor arguments, leaving the rest null. Callers build an
 * instance and pass a Tracker to send. That call copies all six tags onto one publisher and fires
 * a touch event. The sealed hierarchy keeps the set of trackable touches within this file.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.content.Video

/**
 * Every tag is private and read only by send, so an instance does not change once built. Each
 * subclass shown wraps its values in square brackets before passing them up.
 */
sealed class XitiTouchPublisher(
    private val campaignId: String,
    private val creation: String? = null,
    private val variant: String? = null,
    private val format: String? = null,
    private val pageName: String? = null,
    private val detailedPlacement: String? = null,
) {

    /**
     * Can be called more than once on the same instance; each call builds a fresh publisher and
     * sends a separate touch.
     */
    fun send(tracker: Tracker) {
        // The setters are chained on the publisher returned by add, so the campaign must be added
        // first. Any optional tag a subclass leaves out is passed to its setter as null.
        tracker.Publishers()
            .add(campaignId)
            .setCreation(creation)
            .setVariant(variant)
            .setFormat(format)
            .setGeneralPlacement(pageName)
            .setDetailedPlacement(detailedPlacement)
            .sendTouch()
    }

    /*
    CTA in form of Snack bar (Downloads)
    */

    data class SnackBarDownloadSuccess(
        private val video: Video,
        private val labelButton: String
    ) : XitiTouchPublisher(
        campaignId = "[telechargement_snackbar_succes]",
        creation = "[${video.title ?: video.subTitle ?: ""}]",
        variant = "[$labelButton]",
    )

    /**
     * Shares its campaign with the delete variant below, and only the variant tag tells a relaunch
     * from a delete. The error name goes into the format tag unchanged, so "timeout" becomes
     * "[timeout]".
     */
    data class SnackBarDownloadVideoFailedReLaunch(
        private val video: Video,
        private val errorName: String
    ) : XitiTouchPublisher(
        campaignId = "[telechargement_snackbar_echec]",
        creation = "[${video.title ?: video.subTitle ?: ""}]",
        variant = "[relancer]",
        format = "[$errorName]"
    )

    /**
     * The creation tag uses the same title fallback as the other download events. With no title
     * and a subtitle of "Episode 2" the creation is "[Episode 2]", and with neither it is "[]".
     */
    data class SnackBarDownloadVideoFailedDelete(
        private val video: Video,
        private val errorName: String
    ) : XitiTouchPublisher(
        campaignId = "[telechargement_snackbar_echec]",
        creation = "[${video.title ?: video.subTitle ?: ""}]",
        variant = "[supprimer]",
        format = "[$errorName]"
    )

    /*
   CTA bar with delete downloads
   */

    data class SnackBarDownloadDelete(private val labelButton: String) : XitiTouchPublisher(
        campaignId = "[suppression_telechargement]",
        variant = "[$labelButton]",
    )


    /*
    Popin with downloads
    */

    data class DownloadBottomSheet(
        private val video: Video,
        private val type: String,
        private val buttonLabel: String,
        private val page: String?
    ) : XitiTouchPublisher(
        campaignId = "[telechargement]",
        creation = "[${video.title ?: video.subTitle ?: ""}]",
        variant = "[${buttonLabel}]",
        format = "[${type}]",
        pageName = "[${page}]",
    )

    /**
     * Uses the same campaign as the bottom sheet but has a fixed variant and no format or page
     * tag.
     */
    data class DownloadVideoOption(private val video: Video) : XitiTouchPublisher(
        campaignId = "[telechargement]",
        creation = "[${video.title ?: video.subTitle ?: ""}]",
        variant = "[telecharger]",
    )

    /*
    CTA in form of Pop ups
    */
    data class EventStoreRatingPositiveRateSent(private val rate: Int) : XitiTouchPublisher(
        campaignId = "[pop_in_notation]",
        creation = "[merci_pour_votre_avis]",
        variant = "[$rate]",
        format = "[noter_sur_le_play_store]"
    )

    /**
     * The rating goes into the variant tag as its decimal text, so a rate of 4 gives "[4]".
     */
    data class EventStoreRatingValidate(private val rate: Int) : XitiTouchPublisher(
        campaignId = "[pop_in_notation]",
        creation = "[comment_noteriez-vous_l-application_?]",
        variant = "[$rate]",
    )

    /**
     * The positive and negative follow-ups share a creation tag, and the format tag records which
     * button closed the pop-in.
     */
    data class EventStoreRatingNegativeRateNotSent(private val rate: Int) : XitiTouchPublisher(
        campaignId = "[pop_in_notation]",
        creation = "[merci_pour_votre_avis]",
        variant = "[$rate]",
        format = "[non_merci]"
    )

    /**
     * Differs from the email case only in the page tag, which records the channel chosen for the
     * feedback.
     */
    data class EventStoreRatingNegativeRateSentForm(private val rate: Int) : XitiTouchPublisher(
        campaignId = "[pop_in_notation]",
        creation = "[merci_pour_votre_avis]",
        variant = "[$rate]",
        format = "[envoyer_votre_avis]",
        pageName = "[formulaire_en_ligne]"
    )

    /**
     * Has the same campaign, creation and format tags as the form case.
     */
    data class EventStoreRatingNegativeRateSentEmail(private val rate: Int) : XitiTouchPublisher(
        campaignId = "[pop_in_notation]",
        creation = "[merci_pour_votre_avis]",
        variant = "[$rate]",
        format = "[envoyer_votre_avis]",
        pageName = "[mail]"
    )

    // POP UP - MANDATORY / RECOMMENDED

    object PopUpUpdateAppRecommendedDownload : XitiTouchPublisher(
        campaignId = "[pop_in_mise_a_jour]",
        creation = "[incitative]",
        variant = "[telecharger]"
    )

    /**
     * These objects take no arguments, so each is a single shared instance whose tags never
     * change.
     */
    object PopUpUpdateAppRecommendedSkipped : XitiTouchPublisher(
        campaignId = "[pop_in_mise_a_jour]",
        creation = "[incitative]",
        variant = "[annuler]"
    )

    /**
     * The creation tag separates the mandatory pop-in from the recommended one, since both use the
     * download variant.
     */
    object PopUpUpdateAppMandatory : XitiTouchPublisher(
        campaignId = "[pop_in_mise_a_jour]",
        creation = "[obligatoire]",
        variant = "[telecharger]"
    )

    /*
    FAVORITE CONTENT
    */
    data class FavoriteProgramsContentTouch(private val programName: String) : XitiTouchPublisher(
        campaignId = "[bloc_favoris]",
        creation = "[${FtvTextUtils.slugify(programName)}]",
        pageName = "[accueil]"
    )

    /**
     * The name is passed through slugify before bracketing, while the page is bracketed as given.
     */
    data class MultipleMeaClick(
        private val name: String,
        private val page: String
    ) : XitiTouchPublisher(
        campaignId = "[mea_multiple]",
        creation = "[${FtvTextUtils.slugify(name)}]",
        pageName = "[$page]"
    )

    /**
     * Identical to MultipleMeaClick apart from the campaign id, which is the only tag that tells
     * the two apart.
     */
    data class UniqueMeaClick(
        private val name: String,
        private val page: String
    ) : XitiTouchPublisher(
        campaignId = "[mea_unique]",
        creation = "[${FtvTextUtils.slugify(name)}]",
        pageName = "[$page]"
    )

    /*
        PAGER
    */

    data class PagerClick(
        private val page: String,
        private val tabName: String,
        private val programName: String,
    ) : XitiTouchPublisher(
        campaignId = "[pager]",
        variant = "[${FtvTextUtils.slugify(tabName)}]",
        pageName = "[$page]",
        detailedPlacement = "[${FtvTextUtils.slugify(programName)}]"
    )

    /*
        CTA video program
    */

    data class CTAButtonClick(
        private val videoTitle: String,
        private val programName: String,
        private val buttonLabel: String
    ) : XitiTouchPublisher(
        campaignId = "[programme_cta]",
        creation = "[${FtvTextUtils.slugify(videoTitle)}]",
        variant = "[${FtvTextUtils.slugify(buttonLabel)}]",
        pageName = "[${FtvTextUtils.slugify(programName)}]"
    )
}
