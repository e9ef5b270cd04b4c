package unnamed

import android.view.View

/**
 * Common set-up of the design's image buttons (written from `ChannelButton` and
 * `EpgChannelAndEventTab`): the view takes clicks and focus like a button.
 */
object ViewSetup {
    fun prepare(view: View) {
        view.isClickable = true
        view.isFocusable = true
    }
}
