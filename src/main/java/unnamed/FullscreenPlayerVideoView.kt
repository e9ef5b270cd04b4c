/*
 * Video view that shows the player through a Compose view. addPlayerView sets content holding an
 * XpFtvPlayerView bound to the player, with auto-play on and zapette data from the view model. The
 * player view is built on first read of ftvPlayerView and then reused, as a subclass that sets a
 * fixed resize mode when constructed.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import fr.telrobex.player.xp.XpFtvPlayerImpl
import fr.telrobex.player.xp.XpFtvPlayerView

internal class FullscreenPlayerVideoView(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseVideoView(context, attrs) {
    /**
     * Lazy, so FillResizePlayerView is created only on first read of ftvPlayerView and that same
     * instance is returned afterward.
     */
    private val playerViewLazy = lazy { createPlayerView(context) }

    override val ftvPlayerView: XpFtvPlayerView
        get() = playerViewLazy.value

    private fun createPlayerView(context: Context): XpFtvPlayerView = FillResizePlayerView(context)

    override fun addPlayerView() {
        binding.composeView.apply {
            setContent {
                val zapetteUiData =
                    remember(ftvPlayerSession) { videoViewModel.getZapetteUiData(ftvConsent) }
                XpFtvPlayerView(
                    modifier = Modifier,
                    autoPlay = true,
                    player = player as XpFtvPlayerImpl,
                    playerView = ftvPlayerView,
                    videoPlayerColor = IconIds.videoPlayer,
                    zapetteUiData = zapetteUiData,
                )
            }
        }
    }

    @SuppressLint("ViewConstructor")
    private class FillResizePlayerView(
        context: Context,
    ) : XpFtvPlayerView(context) {
        init {
            setResizeMode(3)
        }
    }
}
