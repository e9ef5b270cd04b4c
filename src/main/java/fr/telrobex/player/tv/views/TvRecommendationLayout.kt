/*
 * Shows a TV recommendation screen: a card for the current video, one or two recommendation tiles
 * and a background image behind them. onViewDisplayed binds the current card, then the tiles, and
 * only then moves focus to the current card. The tile count decides where the recommendations
 * title is anchored and whether the second tile is shown. Focus on a tile loads that
 * recommendation's background image, while focus on the current card fades the background out.
 * Clicks go to internalRecommendationListener and are dropped while it is null.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.InternalRecommendationListener
import fr.telrobex.player.utils.AnimUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

internal class TvRecommendationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Resolved by id on first use, which works because init inflates the layout before it touches
     * any of these views.
     */
    private val currentVideoView: TvRecommendationCardView by lazy { findViewById<TvRecommendationCardView>(R.id.current_video_view) }
    private val currentVideoLabelView: TextView by lazy { findViewById<TextView>(R.id.current_video_label) }
    private val backgroundView: ImageView by lazy { findViewById<ImageView>(R.id.background_image_view) }
    private val firstRecommendationView: TvRecommendationView by lazy { findViewById<TvRecommendationView>(R.id.first_recommendation_view) }
    private val secondRecommendationView: TvRecommendationView by lazy { findViewById<TvRecommendationView>(R.id.second_recommendation_view) }

    var internalRecommendationListener: InternalRecommendationListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_ftv_recommendation_layout, this)
        // Only the container itself is left out of accessibility; its children can still be
        // reported.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        currentVideoView.setOnClickListener { internalRecommendationListener?.onCurrentVideoClick() }
        // When the current card gains focus, its label appears and any background loaded for a
        // tile is faded out.
        currentVideoView.setOnFocusChangeListener { _, hasFocus: Boolean ->
            currentVideoView.updateDisplay(hasFocus)
            currentVideoLabelView.visibility = if (hasFocus) VISIBLE else GONE
            if (hasFocus) AnimUtils.fadeOut(backgroundView, 0)
        }
    }

    fun onViewDisplayed(currentVideoImageUrl: String?, currentProgramTitle: String?, recommendations: MutableList<Recommendation>?) {
        bindCurrentVideoView(currentVideoImageUrl, currentProgramTitle)
        bindRecommendationViews(recommendations)
        // Posting the request runs it after the current message, once the new constraints and
        // visibilities are in place.
        post { currentVideoView.requestFocus() }
    }

    private fun bindCurrentVideoView(imageUrl: String?, label: String?) {
        currentVideoView.loadImage(imageUrl, label, null, null)
    }

    private fun bindRecommendationViews(recommendations: List<Recommendation>?) {
        // A null or empty list changes nothing, so the second tile and the title constraints keep
        // their previous state.
        if (recommendations.isNullOrEmpty()) return

        val constraintSet = ConstraintSet()
        // Cloning copies the present constraints of all children, so only the title's edges are
        // changed below.
        constraintSet.clone(this)

        // the first recommendation is always bound
        refreshRecommendationView(firstRecommendationView, recommendations[0])

        // Only the first two entries are used; with three recommendations the third is ignored.
        when {
            recommendations.size > 1 -> {
                // title aligned on the top of the current video card
                constraintSet.clear(R.id.recos_title_view, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.recos_title_view, ConstraintSet.TOP, R.id.current_video_view, ConstraintSet.TOP)

                refreshRecommendationView(secondRecommendationView, recommendations[1])
                secondRecommendationView.visibility = VISIBLE
            }
            else -> {
                // title aligned on the bottom of the current video card
                constraintSet.clear(R.id.recos_title_view, ConstraintSet.TOP)
                constraintSet.connect(R.id.recos_title_view, ConstraintSet.BOTTOM, R.id.current_video_view, ConstraintSet.BOTTOM)
            }
        }
        constraintSet.applyTo(this)

        // For one recommendation, size 1 gives GONE, which hides a second tile left over from an
        // earlier binding.
        secondRecommendationView.visibility = if (recommendations.size > 1) VISIBLE else GONE
    }

    private fun changeBackgroundImage(backgroundImageUrl: String?) {
        // The old image is hidden before the new one loads, and both callbacks fade the view back
        // in whatever the result of the load.
        AnimUtils.fadeOut(backgroundView, 0)
        val request = Picasso.get().load(backgroundImageUrl)
        request.fit()
        request.centerCrop()
        request.noFade()
        request.into(backgroundView, object : Callback {
            override fun onSuccess() {
                AnimUtils.fadeInOrCancel(backgroundView)
            }

            override fun onError(e: Exception) {
                AnimUtils.fadeInOrCancel(backgroundView)
            }
        })
    }

    /**
     * Binds a recommendation to its view and sets the view's click and focus listeners
     * @param recommendationView : recommendation view
     * @param recommendation : recommendation to display
     */
    private fun refreshRecommendationView(recommendationView: TvRecommendationView, recommendation: Recommendation) {
        // Setting the listeners replaces the ones from an earlier binding, so rebinding a tile
        // does not stack handlers; each lambda captures this recommendation.
        recommendationView.bindData(recommendation)
        recommendationView.setOnClickListener {
            internalRecommendationListener?.onRecommendationClick(recommendation)
        }
        recommendationView.setOnFocusChangeListener { _, hasFocus ->
            recommendationView.updateDisplay(hasFocus)
            if (hasFocus) {
                changeBackgroundImage(recommendation.backgroundImageUrl)
            }
        }
    }
}
