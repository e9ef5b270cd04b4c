package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import fr.telrobex.yatta.design.databinding.AtomEpgCalendarTabBinding

class EpgCalendarTab : LinearLayout {

    private lateinit var binding: AtomEpgCalendarTabBinding

    // a tab made in code by the phone View EPG pages (ChannelsTabFragment, EventEpgFragment)
    constructor(ctx: Context) : super(ctx) {
        initLayout()
    }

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
        binding = AtomEpgCalendarTabBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        orientation = LinearLayout.VERTICAL
        // Assumes a ConstraintLayout parent and fills it in both directions.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    /** The day this tab shows (null when the caller has none) and the tab's position. */
    var date: Long? = null
        private set
    var tabPosition: Int = 0
        private set

    /** Runs when the tab is tapped. */
    var onClickListener: () -> Unit = {}

    /**
     * Shows the day, month and week-day texts; a non-zero textColor (a colour resource) colours them,
     * a non-zero backgroundColor colours the tab (written from the EPG pages' calls).
     */
    fun setItem(
        date: Long?,
        tabPosition: Int,
        day: String,
        month: String,
        week: String,
        @ColorRes textColor: Int = 0,
        @ColorRes backgroundColor: Int = 0,
    ) {
        this.date = date
        this.tabPosition = tabPosition
        binding.dayTextView.text = day
        binding.monthTextView.text = month
        binding.dayOfTheWeekTextView.text = week
        setTextColor(textColor)
        if (backgroundColor != 0) setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        setOnClickListener { onClickListener() }
    }

    /** Marks the tab selected, in textColor (a colour resource) when it is non-zero. */
    fun setTabSelected(@ColorRes textColor: Int = 0) {
        isSelected = true
        setTextColor(textColor)
    }

    /** Marks the tab unselected, in textColor (a colour resource) when it is non-zero. */
    fun setTabUnselected(@ColorRes textColor: Int = 0) {
        isSelected = false
        setTextColor(textColor)
    }

    private fun setTextColor(@ColorRes textColor: Int) {
        if (textColor == 0) return
        val color = ContextCompat.getColor(context, textColor)
        listOf(binding.dayTextView, binding.monthTextView, binding.dayOfTheWeekTextView).forEach { it.setTextColor(color) }
    }

    companion object
}
