package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.newdesign.DiffusionLogos

class ChannelLogo @JvmOverloads constructor(ctx: Context, set: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(ctx, set, defStyle) {
    init {
        applyLayoutParams()
        // Only the layout editor preview gets a default logo. At runtime the image stays empty
        // until setChannelLogo is called.
        if (isInEditMode) {
            setChannelLogo(DiffusionLogos.FRANCE2)
        }
    }

    private fun applyLayoutParams() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A null brand leaves the current image in place instead of clearing it.
     */
    fun setChannelLogo(type: DiffusionLogos?) {
        type?.let {
            setImageResource(it.short)
        }
    }

    /**
     * The channel a legacy card shows (written from its callers: `String?.toChannelType()`,
     * `ChannelUtils.getChannelType`, the immersive section's `whiteLogoCenter`), with the white logo
     * drawn at the centre of a picture. EMPTY (a partner channel) shows none, DEFAULT the group's logo.
     */
    /** The channel of a View card (`Vignette3x4Card`): its white logo, none when showLogo is false. */
    fun setChannelLogo(type: ChannelType, showLogo: Boolean = true) {
        if (showLogo) setImageResource(type.whiteLogoCenter) else setImageDrawable(null)
    }

    enum class ChannelType(@DrawableRes val whiteLogoCenter: Int) {
        FRANCE2(R.drawable.ic_logo_france2_short),
        FRANCE3(R.drawable.ic_logo_france3_short),
        FRANCE4(R.drawable.ic_logo_france4_short),
        FRANCE5(R.drawable.ic_logo_france5_short),
        FRANCEINFO(R.drawable.ic_logo_franceinfo_short),
        LA_1ERE(R.drawable.ic_logo_la1ere_short),
        SLASH(R.drawable.ic_logo_slash_short),
        OKOO(R.drawable.ic_logo_okoo_short),
        CULTUREBOX(R.drawable.ic_logo_culturebox_white_center),
        EMPTY(R.drawable.ic_logo_empty_white_center),
        DEFAULT(R.drawable.ic_logo_francetv_short)
    }
}
