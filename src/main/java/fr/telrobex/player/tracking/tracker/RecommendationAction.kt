package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.video.NoRecommendationCause

/**
 * Type of recommendation action
 */
sealed class RecommendationAction {

    class DISPLAYED(
        // Number of recommendation
        val number: Int,
        // Origins of the recommendation display
        val origin: List<String>
    ) : RecommendationAction()

    /**
     * afterCuePoint is false unless the caller sets it.
     */
    class CREDITS(
        val afterCuePoint: Boolean = false
    ) : RecommendationAction()

    class PLAY_AGAIN(
        val fromRecommendationLayout: Boolean
    ) : RecommendationAction()

    /**
     * Takes a single origin, unlike DISPLAYED and NOT_DISPLAYED, which take a list.
     */
    class CLICKED(
        val origin: String,
    ) : RecommendationAction()

    /**
     * The recommendations are not displayed, for the given [cause]
     */
    class NOT_DISPLAYED(
        val cause: NoRecommendationCause,
        // Number of recommendation
        val number: Int,
        // Origins of the recommendation display
        val origin: List<String>
    ) : RecommendationAction()

}
