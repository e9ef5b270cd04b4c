/*
 * Draws one recommendation tile: a card with the image and four text fields. bindData fills the
 * card and the texts. updateDisplay shows all four texts with the card in its focused state, or
 * hides them with the card unfocused. The parent layout calls updateDisplay from its focus
 * listener.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tv.R

internal class TvRecommendationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val tvRecommendationCardView: TvRecommendationCardView by lazy { findViewById<TvRecommendationCardView>(R.id.tv_reco_card_view) }
    private val titleView: TextView by lazy { findViewById<TextView>(R.id.title_view) }
    private val subtitleView: TextView by lazy { findViewById<TextView>(R.id.subtitle_view) }
    private val descriptionView: TextView by lazy { findViewById<TextView>(R.id.description_view) }
    private val footerView: TextView by lazy { findViewById<TextView>(R.id.footer_view) }

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_ftv_recommendation_view, this)
    }

    private fun setNoZoomDisplay() {
        tvRecommendationCardView.updateDisplay(false)
        titleView.visibility = View.GONE
        subtitleView.visibility = View.GONE
        descriptionView.visibility = View.GONE
        footerView.visibility = View.GONE
    }

    private fun setZoomDisplay() {
        tvRecommendationCardView.updateDisplay(true)
        titleView.visibility = View.VISIBLE
        subtitleView.visibility = View.VISIBLE
        descriptionView.visibility = View.VISIBLE
        footerView.visibility = View.VISIBLE
    }

    /**
     * The texts are set even while they are hidden, so a later updateDisplay(true) shows them
     * without binding again.
     */
    fun bindData(recommendation: Recommendation) {
        tvRecommendationCardView.loadImage(
                recommendation.imageUrl,
                recommendation.title,
                recommendation.label,
                null)
        titleView.text = recommendation.title
        subtitleView.text = recommendation.subTitle
        descriptionView.text = recommendation.description
        footerView.text = recommendation.footer
    }

    /**
     * Until the first call, the texts keep whatever visibility the inflated layout gives them.
     */
    fun updateDisplay(isFocused: Boolean) {
        when {
            isFocused -> setZoomDisplay()
            else -> setNoZoomDisplay()
        }
    }
}
