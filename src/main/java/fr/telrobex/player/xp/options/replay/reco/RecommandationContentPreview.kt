/*
 * Renders the recommendation panel in the IDE preview with sample data only, so no player or
 * network is needed. A themed brush paints the background, two fixed recommendations fill the
 * list, and every callback is an empty lambda. Orientation change and closed caption are passed as
 * null. Each entry links to a player session built from a video id, with all three consent states
 * set to DISABLED.
 */
package fr.telrobex.player.xp.options.replay.reco

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState.DISABLED
import fr.telrobex.player.ui.theme.LocalCustomColors
import fr.telrobex.player.xp.R

/**
 * Portrait, since the 1920 px height exceeds the 1080 px width.
 */
@Preview(device= "spec:width=1080px,height=1920px,density=480")
@Composable
private fun RecommandationContentPreview() {
    // The background brush comes from LocalCustomColors.current, so this call must stay inside a
    // composable. The two recommendations are identical, giving the list more than one item to
    // render while every field stays the same.
    RecommendationContent(
        modifier = Modifier.background(brush = LocalCustomColors.current.backgroundBrush),
        orientationChange = null,
        iconFavorite = R.drawable.ftv_player_ic_heart,
        closedCaption = null,
        recommendationInfoList = listOf(
            Recommendation(
                label = "label",
                title = "title",
                subTitle = "subtitle",
                description = "description",
                footer = "footer",
                tracking = null,
                header = null,
                duration = null,
                picture = null,
                link = FtvPlayerSession(
                    video = FtvMedia.FtvVideo.createFromId("id"),
                    consent = FtvConsent(null, DISABLED, DISABLED, DISABLED)
                ),
                layersInfo = null
            ),
            Recommendation(
                label = "label",
                title = "title",
                subTitle = "subtitle",
                description = "description",
                footer = "footer",
                tracking = null,
                header = null,
                duration = null,
                picture = null,
                link = FtvPlayerSession(
                    video = FtvMedia.FtvVideo.createFromId("id"),
                    consent = FtvConsent(null, DISABLED, DISABLED, DISABLED)
                ),
                layersInfo = null
            )
        ),
        openMenuInitialPosition = {},
        openMenuOriginPosition = {},
        onRecommendationSelected = {}
    )
}
