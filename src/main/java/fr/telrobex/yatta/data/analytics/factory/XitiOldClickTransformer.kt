/*
 * Maps legacy click events to XitiClick values, with one transform overload per
 * TrackingEvent.Click subtype. Each result is a XitiClick.Generic made of a "::"-separated label,
 * the number 27 and a Type. Only the share click reads video data, through the two private Video
 * extensions at the end.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils
import fr.telrobex.yatta.domain.content.Video

import java.util.Locale

class XitiOldClickTransformer {
    // region Share
    fun transform(click: TrackingEvent.Click.Share): XitiClick {
        // The label is built from three segments, for example
        // "clic-bouton-partage::replay::video-..." for a non-live video.
        return XitiClick.Generic(
            "clic-bouton-partage::${if (click.video.isLive) "direct" else "replay"}::${click.video.getClickFormattedVideoLabel()}",
            27,
            XitiClick.Type.TOUCH
        )
    }
    // endregion

    // region DeletePlaybackVideo
    fun transform(click: TrackingEvent.Click.DeletePlaybackVideo): XitiClick {
        // It ignores the event's fields and always returns the same label.
        return XitiClick.Generic(
            "suppression-vignette::zone_reprise_de_lecture",
            27,
            XitiClick.Type.TOUCH
        )
    }
    // endregion

    // region DeleteUser
    fun transform(click: TrackingEvent.Click.DeleteUserInit): XitiClick =
        XitiClick.Generic(
            "compte::suppression-compte::premier-clic",
            27,
            XitiClick.Type.TOUCH
        )

    /**
     * This overload and DeleteUserInit differ only in the last label segment, "validation" versus
     * "premier-clic".
     */
    fun transform(click: TrackingEvent.Click.DeleteUserConfirm): XitiClick =
        XitiClick.Generic(
            "compte::suppression-compte::validation",
            27,
            XitiClick.Type.TOUCH
        )
    // endregion

    // region Onboarding
    fun transform(click: TrackingEvent.Click.LastOnBoardingPage): XitiClick =
        XitiClick.Generic(
            "onboarding::${if (click.hasClickedOnIgnoreButton) "ignorer" else "je_m_inscris"}",
            27,
            XitiClick.Type.NAVIGATE,
        )
    // endregion

    // region Okoo
    fun transform(click: TrackingEvent.Click.OkooButton): XitiClick =
        XitiClick.Generic(
            "intro_okoo::${click.label}",
            27,
            XitiClick.Type.TOUCH,
        )
    // endregion

    // region Utils
    private fun Video.getClickFormattedVideoLabel(): String = String.format(
        Locale.getDefault(),
        "video-%s",
        with(FtvTextUtils) {
            "-".joinNotNullNorEmpty(
                FtvTextUtils.slugify(getProgramTitleOrDefaultValue()),
                FtvTextUtils.slugify(title),
                startDate.toString(),
                id.toString()
            )
        }
    )

    /**
     * Unit videos use the fixed text "programme_unitaire" in place of their subtitle. That value
     * is then slugified as the first segment of the share label, before title, start date and id.
     */
    private fun Video.getProgramTitleOrDefaultValue(): String? =
        if (isUnit) "programme_unitaire" else subTitle
    // endregion

}
