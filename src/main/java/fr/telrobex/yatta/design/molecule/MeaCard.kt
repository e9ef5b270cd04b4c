/*
 * A FrameLayout that inflates its card layout into itself and fills it from a DisplayableMEACard
 * in setMEACard. The card holds a background image with a title fallback, a CSA rating logo and a
 * label stamp that can be hidden.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.CsaCodeMapper
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard

/**
 * A highlighted ("MEA") card of the View screens' lists (written from `MeaViewHolder` and
 * `UniqueTrendSectionViewHolder`, on the `molecule_mea_card` layout): background picture, label
 * stamp and CSA rating.
 */
class MeaCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These child views are looked up once, right after inflation, so the layout must contain
     * views with these ids and types.
     */
    private val backgroundImage: ThumbnailBackgroundViewMobile
    private val csaLogo: CsaLogo
    private val labelStamp: LabelStamp

    init {
        // attachToRoot = true puts the layout's views directly under this card, which is what lets
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.molecule_mea_card, this, true)
        backgroundImage = findViewById(R.id.backgroundImage)
        csaLogo = findViewById(R.id.csaLogo)
        labelStamp = findViewById(R.id.labelStamp)
    }

    fun setMEACard(displayable: DisplayableMEACard, title: String? = null) {
        // A null title becomes an empty string for the image's fallback text and description.
        backgroundImage.loadImage(displayable.backgroundImageUrl, title.orEmpty())
        // The CSA enum's name, with any CODE_ prefix removed, is the key given to CsaCodeMapper.
        csaLogo.setCSALogo(CsaCodeMapper.toCsaRating(displayable.csaType.name.removePrefix("CODE_")))
        val stamp = displayable.labelStamp
        // Both branches set visibility, so calling this again on the same card with or without a
        // stamp always shows the right state. GONE makes the stamp take no space.
        if (stamp != null) {
            labelStamp.setStampType(stamp.type)
            labelStamp.setLabel(stamp.label)
            labelStamp.visibility = View.VISIBLE
        } else {
            labelStamp.visibility = View.GONE
        }
        // The accessibility description uses the given title and falls back to the episode title.
        contentDescription = title ?: displayable.episodeTitle
    }
}
