/*
 * Inflates a row of metadata icons and labels and shows or hides each one from the values passed
 * to bind. The init block reads styled attributes once, to set every child's height and optionally
 * clear icon backgrounds. Each bind clears the visibility flags, then each display step sets a
 * child's visibility and records it in a matching flag. Finally, setContainerVisibility hides the
 * whole container when no flag is set. Child views are looked up lazily, so they resolve only
 * after init has inflated the layout.
 */
package fr.telrobex.yatta.design.molecule.meta

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.atom.CsaUtils

class MetaIconsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Appended to the reading time, so "5" is shown as "5 min de lecture".
         */
        private const val ARTICLE_READING_LABEL = " min de lecture"
    }

    /**
     * Each lookup runs on first access; init inflates the layout before setupSize or
     * removeBackground touch any of these, so the finds hit real children.
     */
    private val voVostTextView by lazy { findViewById<TextView>(R.id.meta_icon_vo_vost_textView) }
    private val csaImageView by lazy { findViewById<ImageView>(R.id.meta_icon_csa_imageView) }
    private val csaLabelTextView by lazy { findViewById<TextView>(R.id.meta_icon_csa_textView) }
    private val audioDescriptionImageView by lazy { findViewById<ImageView>(R.id.meta_icon_audio_description_imageView) }
    private val subTitleImageView by lazy { findViewById<ImageView>(R.id.meta_icon_subtitle_imageView) }
    private val sponsoredTextView by lazy { findViewById<TextView>(R.id.meta_icon_sposored_textview) }
    private val articleTextView by lazy { findViewById<TextView>(R.id.meta_article_textView) }
    private val articleReadingTextView by lazy { findViewById<TextView>(R.id.meta_article_reading_time_textView) }
    private val articleSubTagTextView by lazy { findViewById<TextView>(R.id.meta_article_sub_tag_textView) }

    /**
     * One flag per optional element; setContainerVisibility hides the whole container only when
     * all six are false.
     */
    private var isCsaCodeVisible = false
    private var isHasSubtitlesVisible = false
    private var isAudioDescriptionVisible = false
    private var isArticleLabelVisible = false
    private var isSponsoredVisible = false
    private var isMultipleLanguagesVisible = false

    /**
     * When false, a code with no matching drawable shows no view, yet the container still counts
     * it as visible.
     */
    private var enableCsaLabel = true

    init {
        // attachToRoot is true, so the inflated children are added directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.meta_layout_icons, this, true)

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.MetaIcons, 0, 0
        ).apply {
            try {
                enableCsaLabel = getBoolean(R.styleable.MetaIcons_enableCSALabel, true)

                // A missing parentSize reads as -1, which setupSize ignores, leaving the heights
                // from the layout XML.
                val size = getDimension(R.styleable.MetaIcons_parentSize, -1F).toInt()
                setupSize(size)
                if (getBoolean(R.styleable.MetaIcons_removeBackground, false)) {
                    removeBackground()
                }
            } finally {
                // Recycling in finally returns the TypedArray even when reading an attribute
                // throws.
                recycle()
            }
        }
    }

    private fun removeBackground() {
        voVostTextView.background = null
        csaImageView.background = null
        csaLabelTextView.background = null
        audioDescriptionImageView.background = null
        subTitleImageView.background = null
    }

    private fun setupSize(parentSize: Int) {
        // Zero or negative means unset; a value of 48 sets all nine children's heights to 48
        // pixels.
        if (parentSize > 0) {
            voVostTextView.layoutParams.height = parentSize
            csaImageView.layoutParams.height = parentSize
            csaLabelTextView.layoutParams.height = parentSize
            audioDescriptionImageView.layoutParams.height = parentSize
            subTitleImageView.layoutParams.height = parentSize
            sponsoredTextView.layoutParams.height = parentSize
            articleTextView.layoutParams.height = parentSize
            articleReadingTextView.layoutParams.height = parentSize
            articleSubTagTextView.layoutParams.height = parentSize
        }
    }

    private fun setContainerVisibility() {
        visibility =
            if (!isMultipleLanguagesVisible && !isCsaCodeVisible && !isHasSubtitlesVisible && !isAudioDescriptionVisible && !isArticleLabelVisible && !isSponsoredVisible) GONE else VISIBLE
    }

    fun bind(
        csaCode: String? = null,
        hasAudioDescription: Boolean = false,
        hasSubtitles: Boolean = false,
        hasMultipleLanguages: Boolean = false,
        isSponsored: Boolean = false,
        isArticle: Boolean = false,
        readingTime: String? = null,
        subTag: String? = null,
    ) {
        // Flags are cleared first so state from a previous bind cannot keep the container shown;
        // setContainerVisibility must run last because it reads every flag set by the steps in
        // between.
        resetMeta()
        displayMultipleLanguages(hasMultipleLanguages)
        displayCsaCode(csaCode)
        displayAudioDescription(hasAudioDescription)
        displayHasSubtitles(hasSubtitles)
        displayIsSponsored(isSponsored)
        displayArticleMeta(isArticle, subTag, readingTime)
        setContainerVisibility()
    }

    private fun resetMeta() {
        isMultipleLanguagesVisible = false
        isCsaCodeVisible = false
        isAudioDescriptionVisible = false
        isHasSubtitlesVisible = false
        isArticleLabelVisible = false
        setContainerVisibility()
    }

    // Behaviour :
    // If Drawable icon exists,  display the drawable and hide the textView
    // If not, and you didn't disabled CSA label, display the CSA label
    private fun displayCsaCode(csaCode: String?) {
        // A null or empty code hides both CSA views and clears its flag.
        if (csaCode.isNullOrEmpty()) return resetCsaImageView()
        val drawableId = CsaUtils.getCsaDrawable(csaCode)
        // The flag is set before choosing a view, so the container stays visible even if neither
        // the image nor the label ends up shown.
        isCsaCodeVisible = true
        csaLabelTextView.visibility = GONE
        csaImageView.visibility = GONE

        when {
            // -1 is treated as no drawable for this code; any other id is shown as the icon.
            drawableId != -1 -> {
                csaImageView.visibility = VISIBLE
                csaImageView.setImageResource(drawableId)
            }
            enableCsaLabel -> csaLabelTextView.visibility = VISIBLE
        }
    }

    private fun resetCsaImageView() {
        isCsaCodeVisible = false
        csaImageView.visibility = GONE
        csaLabelTextView.visibility = GONE
    }

    private fun displayAudioDescription(shouldDisplay: Boolean) {
        audioDescriptionImageView.isVisible = shouldDisplay
        isAudioDescriptionVisible = shouldDisplay
    }

    private fun displayHasSubtitles(shouldDisplay: Boolean) {
        subTitleImageView.isVisible = shouldDisplay
        isHasSubtitlesVisible = shouldDisplay
    }

    private fun displayIsSponsored(isSponsored: Boolean) {
        sponsoredTextView.isVisible = isSponsored
        isSponsoredVisible = isSponsored
    }

    private fun displayMultipleLanguages(hasMultipleLanguages: Boolean) {
        voVostTextView.isVisible = hasMultipleLanguages
        isMultipleLanguagesVisible = hasMultipleLanguages
    }

    private fun displayArticleMeta(
        isArticle: Boolean,
        subTag: String?,
        readingTime: String?,
    ) {
        articleTextView.isVisible = isArticle
        isArticleLabelVisible = isArticle
        // Reading time and sub-tag are shown regardless of isArticle and feed no flag, so a bind
        // with only readingTime still leaves the container GONE.
        articleReadingTextView.isVisible = !readingTime.isNullOrEmpty()
        // A null readingTime also clears any text left from an earlier bind.
        articleReadingTextView.text = readingTime?.let { "$it$ARTICLE_READING_LABEL" }
        articleSubTagTextView.isVisible = !subTag.isNullOrEmpty()
        articleSubTagTextView.text = subTag
    }
}
