package unnamed

import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter

/**
 * A tunnel card of the TV player's rows: the card, its focus background, the channel logo and
 * the badge of the video now playing.
 */
class TvTunnelViewHolder(view: View) : Presenter.ViewHolder(view) {
    var cardView: ImageCardView? = null
    var focusView: View? = null
    var logoView: ImageView? = null
    var badgeView: View? = null
}
