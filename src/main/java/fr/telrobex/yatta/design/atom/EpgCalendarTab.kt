package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.databinding.AtomEpgCalendarTabBinding as EpgCalendarTabBinding

class EpgCalendarTab : LinearLayout {

    private lateinit var binding: EpgCalendarTabBinding

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        initLayout()
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        initLayout()
    }

    /**
     * Builds the tab from its binding, used as the single child of this vertical LinearLayout.
     */
    private fun initLayout() {
        // Inflated without attaching so the root can be added explicitly on the next line.
        binding = EpgCalendarTabBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        orientation = LinearLayout.VERTICAL
        // Assumes a ConstraintLayout parent and fills it in both directions.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    companion object
}
