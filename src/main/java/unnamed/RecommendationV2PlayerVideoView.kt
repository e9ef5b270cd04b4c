/*
 * Supplies a player video view whose content is a Compose XpFtvPlayerView, fed by the view model's
 * recommendation and tunnel flows. addPlayerView installs that composition into the binding's
 * composeView. The player view is a lazily created private subclass exposed as ftvPlayerView, and
 * no tunnel adapter is offered.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

import fr.telrobex.player.xp.XpFtvPlayerImpl
import fr.telrobex.player.xp.XpFtvPlayerView
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

internal class RecommendationV2PlayerVideoView(
    context: Context,
    attrs: AttributeSet? = null,
) : PlayerVideoView(context, attrs) {

    override val ftvPlayerView: XpFtvPlayerView
        get() = playerView

    /**
     * Created on first access, such as when the composition reads ftvPlayerView.
     */
    private val playerView: RecommendationPlayerView by lazy {
        RecommendationPlayerView(context = context)
    }

    override val tunnelAdapter: VideoCardAdapter?
        get() = null

    override fun addPlayerView() {
        with(receiver = binding) {
            composeView.setContent {
                val recommendations by videoViewModel.recommendationItems().collectAsState()
                // Tunnel data stays null until the flow emits. Recommendations instead start from
                // the StateFlow's current value, as collectAsState without an initial value
                // requires.
                val tunnelUiData: TunnelUiData? by videoViewModel.tunnelData().collectAsState(initial = null)
                // The player must be an XpFtvPlayerImpl, or this cast throws when the content
                // composes.
                XpFtvPlayerView(
                    modifier = Modifier,
                    unmuted = true,
                    player = this@RecommendationV2PlayerVideoView.player as XpFtvPlayerImpl,
                    playerView = ftvPlayerView,
                    controlPlayer = R.id.player_controls,
                    replayData = RecommendationUiData(recommendations, R.id.recommendation_icon),
                    tunnelData = tunnelUiData,
                )
            }
        }
    }

    private class RecommendationPlayerView(context: Context) : XpFtvPlayerView(context) {
        init {
            // Fixed resize mode applied to every instance at construction.
            resizeMode = 3
        }
    }
}
