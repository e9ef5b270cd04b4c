/*
 * Shows the player through Compose with a recommendation block next to the zapette. initViews sets
 * the Compose content to setupPlayer, which reads zapette data from the view model once per player
 * session. That data goes to the XpFtvPlayerView composable together with the player, this class's
 * own XpFtvPlayerView and a back-arrow drawable. A fixed RecommendationUiData is also passed, so
 * the recommendation slot gets the same value in every session.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.xp.XpFtvPlayerImpl
import fr.telrobex.player.xp.XpFtvPlayerView
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.yatta.R
import androidx.compose.runtime.remember

class RecommendationV2PlayerVideoView(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerVideoView(context, attrs) {

    private class RecommendationV2FtvPlayerView(context: Context) : XpFtvPlayerView(context) {
        init {
            setResizeMode(3)
        }
    }

    /**
     * The view is built on the first read of ftvPlayerView, and later reads reuse the same
     * instance, so the composable gets one view for each host.
     */
    private val playerViewLazy = lazy { RecommendationV2FtvPlayerView(context) }

    @Composable
    private fun setupPlayer(view: RecommendationV2PlayerVideoView) {
        // Rebuilt only when the player session changes.
        val zapetteUiData: ZapetteUiData? = remember(view.ftvPlayerSession) {
            view.videoViewModel.getZappetteUiData(view.ftvConsent)
        }
        view.ftvPlayerView.run {
            // getPlayer must return an XpFtvPlayerImpl, or the cast throws ClassCastException when
            // the content is composed.
            XpFtvPlayerView(
                Modifier,
                true,
                view.getPlayer() as XpFtvPlayerImpl,
                this,
                R.drawable.ftv_player_ic_back_arrow,
                zapetteUiData,
                // The player view model keeps no recommendation list: the block shows its play
                // icon only.
                recommendationUiData = RecommendationUiData(null, R.drawable.ftv_player_ic_play, null),
            )
        }
    }

    override val ftvPlayerView: XpFtvPlayerView
        get() = playerViewLazy.value

    override fun initViews() {
        binding.composeContainer.setContent {
            setupPlayer(this)
        }
    }
}
