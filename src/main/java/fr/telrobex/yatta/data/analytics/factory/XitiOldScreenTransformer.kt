/*
 * Builds XiTi screen markers for a few screens, and each transform overload wraps one
 * TrackingMarker in XitiScreen.Generic. Only the program-videos screen computes its level, from
 * the channel prefix of the program code. The sign-in, sign-up and reset-password screens use a
 * fixed level and a fixed chapter path. The class keeps no state, so the overloads can be called
 * in any order.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent

class XitiOldScreenTransformer {

    /**
     * The name is "toutes-les-videos::" followed by the raw program code. The level comes from the
     * part before the first underscore: for "abc_def" only "abc" is looked up, and a code with no
     * underscore is looked up whole.
     */
    fun transform(screen: TrackingEvent.Screen.LastVideosOfProgramPage): XitiScreen {
        val chapter2 = "toutes-les-videos"
        val name = screen.programCode
        return XitiScreen.Generic(
            TrackingMarker(
                getChannelLevel(getChannelCodeInProgramCode(screen.programCode)),
                "$chapter2::$name",
                null,
                null
            )
        )
    }

    /**
     * Level 32 is hard-coded in this overload and in the next four, so changing it means editing
     * all five.
     */
    fun transform(screen: TrackingEvent.Screen.SignInPage): XitiScreen =
        XitiScreen.Generic(
            TrackingMarker(
                32,
                "inscription-connexion::connexion::etape1-connectez-vous",
                null,
                null
            )
        )

    fun transform(screen: TrackingEvent.Screen.SignUpStep1Page): XitiScreen =
        XitiScreen.Generic(
            TrackingMarker(
                32,
                "inscription-connexion::inscription::etape1-inscrivez-vous",
                null,
                null
            )
        )

    fun transform(screen: TrackingEvent.Screen.SignUpStep2Page): XitiScreen =
        XitiScreen.Generic(
            TrackingMarker(
                32,
                "inscription-connexion::inscription::ftv::etape2-completez-votre_profil",
                null,
                null
            )
        )

    fun transform(screen: TrackingEvent.Screen.SignUpStep3Page): XitiScreen =
        XitiScreen.Generic(
            TrackingMarker(
                32,
                "inscription-connexion::inscription::ftv::etape3-merci-accedez-a-toute-l-offre",
                null,
                null
            )
        )

    fun transform(screen: TrackingEvent.Screen.ResetPasswordPage): XitiScreen =
        XitiScreen.Generic(
            TrackingMarker(
                32,
                "inscription-connexion::connexion::mot-de-passe-oublie",
                null,
                null
            )
        )

    /**
     * A null code or one matching none of the listed channels gets Level2.INVALID.id rather than
     * an error.
     */
    private fun getChannelLevel(channelCode: String?) = when (channelCode) {
        XitiChannel.FRANCE_2.code -> Level2.FRANCE_2.id
        XitiChannel.FRANCE_3.code -> Level2.FRANCE_3.id
        XitiChannel.FRANCE_4.code -> Level2.FRANCE_4.id
        XitiChannel.FRANCE_5.code -> Level2.FRANCE_5.id
        XitiChannel.FRANCE_O.code -> Level2.FRANCE_O.id
        XitiChannel.LA_1_ERE.code -> Level2.LA_1_ERE.id
        XitiChannel.FRANCEINFO.code -> Level2.FRANCEINFO.id
        else -> Level2.INVALID.id
    }

    /**
     * String.split always returns at least one element, so this yields null only when programCode
     * itself is null.
     */
    private fun getChannelCodeInProgramCode(programCode: String?) =
        programCode?.split("_")?.firstOrNull()
}
