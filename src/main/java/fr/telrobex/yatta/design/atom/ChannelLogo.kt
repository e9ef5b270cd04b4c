package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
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
}
