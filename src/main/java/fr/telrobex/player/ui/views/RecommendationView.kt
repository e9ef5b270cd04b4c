/*
 * A card that shows one Recommendation: its image loaded through Picasso, its text fields, an
 * optional label badge, a play icon and an optional CSA rating icon. The program title doubles as
 * a fallback, visible when the image URL is null or the load fails. bindData can be called again
 * and again: it sets every view, so nothing from a previous recommendation stays behind.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.MemoryPolicy
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.ui.R

class RecommendationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView by lazy { findViewById<TextView>(R.id.title_view) }
    private val subTitleView by lazy { findViewById<TextView>(R.id.subtitle_view) }
    private val descriptionView by lazy { findViewById<TextView>(R.id.description_view) }
    private val cardView by lazy { findViewById<View>(R.id.card_view) }
    private val labelView by lazy { findViewById<TextView>(R.id.label_view) }
    private val imageView by lazy { findViewById<ImageView>(R.id.image_view) }
    private val playIconView by lazy { findViewById<ImageView>(R.id.play_icon_view) }
    private val footerView by lazy { findViewById<TextView>(R.id.footer_view) }
    private val programView by lazy { findViewById<TextView>(R.id.recommendations_program_title) }
    private val csaView by lazy { findViewById<ImageView>(R.id.csa_view) }

    init {
        LayoutInflater.from(context).inflate(R.layout.ftv_recommendation_view, this)
    }

    fun bindData(recommendation: Recommendation, playIconDrawable: Int) {
        // Resets the fallback on each bind. onError may turn it back on later, and onSuccess
        // leaves it as set here.
        programView.isVisible = recommendation.imageUrl == null
        Picasso.get()
            .load(recommendation.imageUrl)
            .memoryPolicy(MemoryPolicy.NO_STORE)
            .fit()
            .placeholder(R.drawable.ftv_player_tile_placeholder)
            .centerCrop()
            .into(imageView, object : Callback {
                override fun onSuccess() {
                }

                // On a failed load the program title is shown over the placeholder.
                override fun onError(e: Exception?) {
                    programView.isVisible = true
                }
            })

        titleView.text = recommendation.title
        subTitleView.text = recommendation.subTitle
        descriptionView.text = recommendation.description
        // A null or empty label hides the whole card, so no empty badge appears.
        if (recommendation.label.isNullOrEmpty()) {
            cardView.isVisible = false
        } else {
            labelView.text = recommendation.label
            cardView.isVisible = true
        }
        // playIconDrawable is a drawable resource id, such as the layout's default or the
        // listener's custom icon.
        playIconView.setImageDrawable(ContextCompat.getDrawable(context, playIconDrawable))
        footerView.text = recommendation.footer
        programView.text = recommendation.programTitle
        // With no csa the view is hidden, so the previous recommendation's rating does not linger.
        recommendation.csa?.let { csa ->
            csaView.isVisible = true
            csaView.setImageDrawable(ContextCompat.getDrawable(context, csa.icon))
            csaView.contentDescription = csa.contentDescription
        } ?: run {
            csaView.isVisible = false
        }
    }
}
