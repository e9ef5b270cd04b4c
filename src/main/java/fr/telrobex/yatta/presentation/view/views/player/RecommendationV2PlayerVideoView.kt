package fr.telrobex.yatta.presentation.view.views.player

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import fr.telrobex.player.xp.XpFtvPlayerImpl
import fr.telrobex.player.xp.XpFtvPlayerView
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.yatta.R.drawable as PlayerDrawables
import unnamed.TunnelPlayerAdapter

class RecommendationV2PlayerVideoView(
    context: Context,
    attrs: AttributeSet? = null
) : PlayerVideoView(context, attrs) {

    private class RecommendationV2FtvPlayerView(context: Context) : XpFtvPlayerView(context) {
        init {
            resizeMode = 3
        }
    }

    /**
     * Built once on first access, so recompositions keep the same player view.
     */
    private val playerViewLazy = lazy { RecommendationV2FtvPlayerView(context) }
    /**
     * No adapter here; tunnel data instead comes from the view model's flow in setupPlayer.
     */
    override val tunnelAdapter: TunnelPlayerAdapter?
        get() = null

    @Composable
    private fun setupPlayer(view: RecommendationV2PlayerVideoView) {
        // Each new recommendations value recomposes and builds a fresh RecommendationUiData.
        val recommendations =
            view.videoViewModel.recommendationsFlow().collectAsState()
        // Null until the flow first emits, so the first composition renders without tunnel data.
        val tunnelHelper =
            view.videoViewModel.tunnelUiDataFlow().collectAsState(initial = null)
        view.ftvPlayerView.run {
            XpFtvPlayerView(
                Modifier,
                true,
                view.player as XpFtvPlayerImpl,
                this,
                PlayerDrawables.ftv_player_ic_back_arrow,
                recoData = RecommendationUiData(
                    recommendations.value,
                    PlayerDrawables.ftv_player_ic_play,
                    null
                ),
                tunnelUiData = tunnelHelper.value
            )
        }
    }

    override val ftvPlayerView: XpFtvPlayerView
        get() = playerViewLazy.value

    override fun initViews() {
        binding.playerComposeView.setContent {
            setupPlayer(this)
        }
    }
}
