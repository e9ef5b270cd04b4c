/*
 * Shows the player through Compose. initViews sets the Compose content to setupPlayer. setupPlayer
 * reads zapette data from the view model once per player session. It passes that data to the
 * XpFtvPlayerView composable, along with the player, this class's own XpFtvPlayerView and a
 * back-arrow drawable. The view sets its resize mode once, when it is constructed.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import fr.telrobex.player.xp.XpFtvPlayerImpl
import fr.telrobex.player.xp.XpFtvPlayerView
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData
import fr.telrobex.yatta.R

class FullscreenPlayerVideoView(context: Context, attrs: AttributeSet? = null) : PlayerVideoView(context, attrs) {

    /**
     * The view is built on the first read of ftvPlayerView, and later reads reuse the same
     * instance, so recomposition does not create a new view.
     */
    private val playerViewLazy = lazy { FullscreenFtvPlayerView(context) }

    private class FullscreenFtvPlayerView(context: Context) : XpFtvPlayerView(context) {
        init {
            setResizeMode(3)
        }
    }

    @Composable
    private fun setupPlayer(view: FullscreenPlayerVideoView) {
        // Rebuilt only when the player session changes
        val zapetteUiData: ZapetteUiData? = remember(view.ftvPlayerSession) {
            view.videoViewModel.getZappetteUiData(view.ftvConsent)
        }
        view.ftvPlayerView.run {
            XpFtvPlayerView(
                Modifier,
                true,
                view.getPlayer() as XpFtvPlayerImpl,
                this,
                R.drawable.ftv_player_ic_back_arrow,
                zapetteUiData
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
