/*
 * A card view that inflates its own layout, looks up its child views once and then fills them
 * through bindContent. The constructor inflates the layout before finding the views, so
 * bindContent works only after construction. Each call sets the logo, title, rating badge, stamp
 * and background image again.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.CsaCodeMapper
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.LabelStamp

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp

class Vignette3x4Card @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * All five views are set by initViews right after inflation; reading one before that throws
     * because they are lateinit.
     */
    private lateinit var backgroundImageView: ThumbnailBackgroundViewMobile
    private lateinit var channelLogo: ChannelLogo
    private lateinit var labelStamp: LabelStamp
    private lateinit var csaLogo: CsaLogo
    private lateinit var title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_vignette_3x4_card, this, true)
        initViews()
    }

    private fun initViews() {
        channelLogo = findViewById(R.id.channelLogo)
        backgroundImageView = findViewById(R.id.backgroundImageView)
        labelStamp = findViewById(R.id.labelStamp)
        csaLogo = findViewById(R.id.csaLogo)
        title = findViewById(R.id.titleTextView)
    }

    /**
     * Every argument overwrites what the last binding set, so a reused card keeps nothing from its
     * old content. For example, a null imageUrl with a fallbackImageUrl loads the fallback, and if
     * both are null then null goes to loadImage.
     */
    fun bindContent(
        imageUrl: String?,
        fallbackImageUrl: String?,
        channelType: ChannelLogo.ChannelType,
        title: String?,
        hideLogo: Boolean = false,
        csa: CsaCodeMapper.CsaRating?,
        labelStamp: DisplayableLabelStamp?
    ) {
        channelLogo.apply {
            val logoVisibility = if (hideLogo) View.GONE else View.VISIBLE
            visibility = logoVisibility
            if (hideLogo) {
                // A hidden logo is still set to EMPTY, so an old channel type does not stay behind
                // View.GONE.
                setChannelLogo(ChannelLogo.ChannelType.EMPTY)
            } else {
                setChannelLogo(channelType, showLogo = true)
            }
        }

        this.title.text = title

        // A null rating shows ALL_PUBLIC instead of hiding the badge.
        csaLogo.setCSALogo(csa ?: CsaCodeMapper.CsaRating.ALL_PUBLIC)

        setLabelStamp(labelStamp)

        backgroundImageView.loadImage(imageUrl ?: fallbackImageUrl, "")
    }

    private fun setLabelStamp(labelModel: DisplayableLabelStamp?) {
        if (labelModel == null) {
            labelStamp.visibility = View.GONE
        } else {
            labelStamp.apply {
                setStampType(labelModel.type)
                setLabel(labelModel.label)
                visibility = View.VISIBLE
            }
        }
    }
}
