package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView

class CsaLogo(ctx: Context, attrs: AttributeSet) : AppCompatImageView(ctx, attrs) {
    init {
        if (isInEditMode) {
            setCSALogo(CsaCodeMapper.CsaRating.CODE_18)
        }
    }

    fun setCSALogo(code: CsaCodeMapper.CsaRating) {
        // ALL_PUBLIC hides the view and returns before the -1 id reaches getDrawable. Other
        // ratings make the view visible.
        if (code == CsaCodeMapper.CsaRating.ALL_PUBLIC) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        AppCompatResources.getDrawable(context, code.drawableRes)?.also {
            setImageDrawable(it)
        }
    }
}
