/*
 * Shows a video's title, optional subtitle and optional icon in a ConstraintLayout. The caller
 * drives it through shouldShow, which gets the titles from MetadataUtils, fills the text views
 * with updateTitles and then sets the icon with updateImage. shouldShow returns whether any title
 * exists, so the caller can decide whether to show the view. The accessibility text is read back
 * from the text views' current state, with prefixContentDescription placed in front.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.squareup.picasso.Picasso

import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.ui.R
import fr.telrobex.player.utils.MetadataUtils
import fr.telrobex.player.webservice.model.gateway.BroadcastTime

@Suppress("RestrictedApi")
class MetadataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * These three lookups run on first access, so they must come after init has inflated the
     * layout.
     */
    private val imageView by lazy { findViewById<ImageView>(R.id.ftv_player_metadata_image) }
    private val titleView by lazy { findViewById<TextView>(R.id.ftv_player_metadata_title) }
    private val subtitleView by lazy { findViewById<TextView>(R.id.ftv_player_metadata_subtitle) }

    /**
     * Placed before the title text in the accessibility label.
     */
    internal var prefixContentDescription = ""

    init {
        // The layout is not inflated in the IDE preview
        if (!isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.ftv_player_metadata_view, this)
        }
    }

    private fun updateImage(
        video: FtvMedia.FtvVideo,
        liveMetadataListener: LiveMetadataListener?,
        hasInformation: Boolean
    ) {
        // The icon is shown only for a live video that also has titles; every other case falls
        // through and hides it.
        if (shouldDisplayImageView(video.isLive(), hasInformation)) {
            imageView.isVisible = true

            // A resource id is preferred over a URL, and a resId of 0 counts as absent. For
            // example, resId 0 with a non-empty url falls through to the Picasso load.
            val drawableRes = liveMetadataListener?.icon?.resId?.takeIf { it != 0 }
            if (drawableRes != null) {
                imageView.setImageResource(drawableRes)
                return
            }

            val imageUrl = liveMetadataListener?.icon?.url?.takeIf { it.isNotEmpty() }
            if (imageUrl != null) {
                Picasso.get().load(imageUrl).fit().centerInside().into(imageView)
                return
            }
        }
        // This is also reached for a live video with titles when neither icon source is usable.
        imageView.isVisible = false
    }

    private fun updateTitles(title: String?, subTitle: String?) {
        // If the title is missing or empty, the subtitle is moved into the title view and the
        // subtitle view is hidden. For example, title null and subtitle "News" puts "News" in the
        // title view. If only the subtitle is missing, the title is shown alone; if both are
        // present, both are shown.
        titleView.text = when {
            title.isNullOrEmpty() -> {
                subtitleView.isVisible = false
                subTitle
            }
            subTitle.isNullOrEmpty() -> {
                subtitleView.isVisible = false
                title
            }
            else -> {
                subtitleView.isVisible = true
                subtitleView.text = subTitle
                title
            }
        }
    }

    /**
     * Add label for Accessibility
     * it's a mix of [titleView.text] subtitleView.text with [prefixContentDescription] added at the beginning
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // The text is read back from the views, so it reflects the last updateTitles call. The
        // subtitle is appended only while it is visible: title "A" with a visible subtitle "B"
        // gives "<prefix> A B".
        val title = if (titleView.text?.isNotEmpty() == true) {
            if (subtitleView.isVisible) "${titleView.text} ${subtitleView.text}" else "${titleView.text}"
        } else {
            ""
        }
        info?.text = "$prefixContentDescription $title"
    }

    internal fun shouldShow(
        video: FtvMedia.FtvVideo?,
        currentBroadcastTime: BroadcastTime?,
        liveMetadataListener: LiveMetadataListener?
    ): Boolean {
        // Returns before touching any view, so the views keep whatever content they had before.
        if (video == null) return false

        val titles = MetadataUtils.getTitles(video, currentBroadcastTime, liveMetadataListener)
        updateTitles(titles?.title, titles?.subtitle)
        // Null titles count as no information, which hides the icon.
        updateImage(video, liveMetadataListener, titles?.isNotEmpty() ?: false)
        return titles?.isNotEmpty() == true
    }

    private fun shouldDisplayImageView(liveVideo: Boolean, hasInformation: Boolean) =
        liveVideo && hasInformation
}
