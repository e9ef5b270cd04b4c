/*
 * Card view that inflates its own layout into itself and then looks up three child views: a logo,
 * a background image and a label stamp. Views are bound right after inflation, so the lateinit
 * fields can be read once either constructor returns. A stamp is shown only when a displayable
 * stamp is given, and hidden otherwise.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.atom.UniqueMeaBackgroundImage

import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.design.R

class MeaUniqueCard : ConstraintLayout {
    private lateinit var csaLogo: CsaLogo
    private lateinit var backgroundImage: UniqueMeaBackgroundImage
    private lateinit var labelStamp: LabelStamp

    /**
     * Both constructors require non-null attributes, so the card can only be created by layout
     * inflation, never from code with a bare context.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        init(ctx)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        init(ctx)
    }

    private fun init(ctx: Context) {
        val inflater = LayoutInflater.from(ctx)
        inflater.inflate(R.layout.molecule_mea_unique_card, this, true)
        bindViews()
    }

    /**
     * Must run after inflate, because findViewById only finds the children once the layout has
     * been added to this view.
     */
    private fun bindViews() {
        csaLogo = findViewById(R.id.csaLogo)
        backgroundImage = findViewById(R.id.backgroundImage)
        labelStamp = findViewById(R.id.labelStamp)
    }

    /**
     * GONE rather than INVISIBLE, so a missing stamp takes no space in the layout.
     */
    private fun setLabelStamp(displayableLabelStamp: DisplayableLabelStamp?) {
        if (displayableLabelStamp != null) {
            labelStamp.setStampType(displayableLabelStamp.type)
            labelStamp.setLabel(displayableLabelStamp.label)
            labelStamp.visibility = View.VISIBLE
        } else {
            labelStamp.visibility = View.GONE
        }
    }

    fun setMEACard(displayable: DisplayableMEACard) {
        throw NullPointerException()
    }
}
