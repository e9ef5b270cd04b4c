package fr.telrobex.player.cast.button

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton

/**
 * The cast route button of the player's menus: its button takes the given style, and keeps the
 * style's background unless told to override it.
 */
class FtvMediaRouteActionProvider(context: Context) : MediaRouteActionProvider(context) {

    private var shouldOverrideBackground = true

    @StyleRes
    private var styleId = 0

    fun setShouldOverrideBackground(shouldOverrideBackground: Boolean) {
        this.shouldOverrideBackground = shouldOverrideBackground
    }

    fun setStyleId(@StyleRes styleId: Int) {
        this.styleId = styleId
    }

    override fun onCreateMediaRouteButton(): MediaRouteButton {
        val buttonContext = if (styleId != 0) ContextThemeWrapper(context, styleId) else context
        return MediaRouteButton(buttonContext).apply {
            if (shouldOverrideBackground) background = null
        }
    }
}
