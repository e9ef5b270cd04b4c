package fr.telrobex.player.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.R

class CountdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdsControllerView(context, attrs, defStyleAttr) {

    /**
     * Nullable because the inflated ads layout may not contain the more-info view.
     */
    private val moreInfoView: View? by lazy {
        findViewById<View?>(R.id.ftv_ads_more_info)
    }

    override fun init(eventsManager: EventsManager) {
        super.init(eventsManager)
        // make sure that the touch on player_ads_layout does nothing for countdown view
        isClickable = true

        moreInfoView?.visibility = View.GONE
        // make sure that the touch on player_ads_layout does nothing for countdown view
        isClickable = true
    }

    /**
     * The remaining value is formatted into the countdown string resource.
     */
    fun updateCountdown(remaining: Int) {
        counterView.text = context.resources?.getString(R.string.ftv_player_countdown_before_ads, remaining)
    }

    override fun show(hideWithDelay: Boolean) {
        // Ignored while the view has no parent.
        if (parent == null) return
        super.show(hideWithDelay)
    }
}
