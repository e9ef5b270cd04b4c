package fr.telrobex.player.ui.utils

import android.content.Context
import androidx.media3.ui.SubtitleView

/**
 * Subtitles follow the caption style and size the user chose in the system settings.
 */
internal object CaptionUtils {

    fun configureSubtitleView(context: Context, subtitleView: SubtitleView) {
        subtitleView.setUserDefaultStyle()
        subtitleView.setUserDefaultTextSize()
    }
}
