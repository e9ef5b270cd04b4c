package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.Csa
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.LabelStamp

import unnamed.do7
import unnamed.ld2
import unnamed.so7

class Vignette3x4Card @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var backgroundImageView: ThumbnailBackgroundViewMobile
    private lateinit var channelLogo: ChannelLogo
    private lateinit var labelStamp: LabelStamp
    private lateinit var csaLogo: CsaLogo
    private lateinit var title: TextView

    init {
        // Inflating first attaches the layout to this card; initViews can only find its child
        // views after that.
        LayoutInflater.from(context).inflate(so7.u, this, true)
        initViews()
    }

    private fun initViews() {
        channelLogo = findViewById(do7.g)
        backgroundImageView = findViewById(do7.e)
        labelStamp = findViewById(do7.M)
        csaLogo = findViewById(do7.q)
        title = findViewById(do7.Z)
    }

    fun bindContent(
        imageUrl: String?,
        fallbackImageUrl: String?,
        channelType: ChannelLogo.ChannelType,
        title: String?,
        hideLogo: Boolean = false,
        csa: Csa.Rating?,
        labelStamp: ld2?
    ) {
        channelLogo.apply {
            val logoVisibility = if (hideLogo) View.GONE else View.VISIBLE
            visibility = logoVisibility
            // Resetting to EMPTY as well as hiding makes sure no previously bound channel logo
            // stays set on the view.
            if (hideLogo) {
                setChannelLogo(ChannelLogo.ChannelType.EMPTY)
            } else {
                setChannelLogo(channelType, showLogo = true)
            }
        }

        // The parameter title shadows the TextView field, so this. is needed to reach the view.
        this.title.text = title

        // A null rating falls back to ALL_PUBLIC, so the CSA logo is set on every bind.
        csaLogo.setCSALogo(csa ?: Csa.Rating.ALL_PUBLIC)

        setLabelStamp(labelStamp)

        backgroundImageView.setImages(imageUrl, fallbackImageUrl)
    }

    private fun setLabelStamp(labelModel: ld2?) {
        // Each bind either hides or re-shows the stamp, so a stamp from an earlier bind never
        // lingers when the new label is null.
        if (labelModel == null) {
            labelStamp.visibility = View.GONE
        } else {
            labelStamp.apply {
                setBackgroundAndTextColor(labelModel.b())
                setLabel(labelModel.a())
                visibility = View.VISIBLE
            }
        }
    }
}
