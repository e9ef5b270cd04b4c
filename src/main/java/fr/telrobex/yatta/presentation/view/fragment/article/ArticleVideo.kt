/*
 * Shows an article's video block as an embedded player inside ArticleMedia, with the video's
 * description. The player view is built once per video id and kept across recompositions. Its
 * player has the fullscreen, picture-in-picture and back-arrow controls removed. The player is
 * then linked to the view and gets a session built from the id and the caller's consent. A preview
 * shows it with every consent state disabled.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import fr.telrobex.player.FtvPlayerFrameLayout
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.FtvPlayerView
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.domain.content.create

@Composable
fun ArticleVideo(
    video: ArticleUiStateItem.Video,
    consent: FtvConsent,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed only on siId, so a new video id rebuilds the player, but a changed consent alone
    // reuses the old session.
    val playerFrameLayout = remember(video.siId) {
        val playerFrameLayout = FtvPlayerFrameLayout(context)
        playerFrameLayout.player = FtvPlayerImpl(context).apply {
            removeControllerItem(FtvPlayerControllerItem.FULLSCREEN)
            removeControllerItem(FtvPlayerControllerItem.PICTURE_IN_PICTURE)
            removeControllerItem(FtvPlayerControllerItem.BACK_ARROW)
        }
        // The view is attached to the player before the session is set.
        playerFrameLayout.player?.setPlayerView(playerFrameLayout)
        val ftvMedia = FtvMedia.FtvVideo.create(video.siId, null)
        playerFrameLayout.player?.setPlayerSession(FtvPlayerSession(ftvMedia, consent))
        playerFrameLayout
    }
    ArticleMedia(video.description, modifier) {
        // Because 16 / 9f is float division, about 1.78, a view 360 wide is about 202 tall.
        FtvPlayerView(
            Modifier
                .background(FtvTheme.colors.bgNeutralWeakerStatic)
                .aspectRatio(16 / 9f)
                .fillMaxWidth(),
            playerFrameLayout,
            playerFrameLayout.player,
        )
    }
}

@Composable
@Preview
private fun ArticleVideoPreview() {
    ArticleVideo(
        ArticleUiStateItem.Video("12345", "Vidéo de présentation"),
        FtvConsent(
            null,
            FtvConsent.ConsentState.DISABLED,
            FtvConsent.ConsentState.DISABLED,
            FtvConsent.ConsentState.DISABLED
        )
    )
}
