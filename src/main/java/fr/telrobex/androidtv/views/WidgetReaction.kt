/*
 * A ConstraintLayout that inflates an icon-and-label layout and switches the icon between an "on"
 * and an "off" drawable. The constructor reads the optional styled attributes once, falling back
 * to the check-ok and check-ko drawables, an empty label and accessibility enabled. The static
 * applyState then sets the icon for the given state, records that state in added and copies label
 * into labelView. Because label is public and writable, a change to it only shows after the next
 * applyState call.
 */
package fr.telrobex.androidtv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.androidtv.R

class WidgetReaction : ConstraintLayout {

    private val iconView: AppCompatImageView
    val labelView: TextView

    var added: Boolean = false

    private var accessibilityEnabled: Boolean = true
    private var onIconRes: Int = R.drawable.img_check_ok
    private var offIconRes: Int = R.drawable.img_check_ko
    var label: String = ""

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_reaction, this)

        iconView = view.findViewById(R.id.widget_reaction_icon)
        labelView = view.findViewById(R.id.widget_reaction_label)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WidgetReaction,
            0, 0
        ).apply {
            // The TypedArray is recycled in finally, so it is released even if a lookup throws.
            try {
                accessibilityEnabled = getBoolean(
                    R.styleable.WidgetReaction_accessibilityEnabled,
                    true
                )
                onIconRes = getResourceId(
                    R.styleable.WidgetReaction_onIcon,
                    R.drawable.img_check_ok
                )
                offIconRes = getResourceId(
                    R.styleable.WidgetReaction_offIcon,
                    R.drawable.img_check_ko
                )
                label = getString(R.styleable.WidgetReaction_reactionLabel) ?: ""
            } finally {
                recycle()
            }
        }
    }

    /**
     * Does nothing when the accessibilityEnabled attribute was set to false, leaving any existing
     * content description in place.
     */
    fun setAccessibility(description: String) {
        if (accessibilityEnabled) {
            contentDescription = description
        }
    }

    companion object {
        @JvmStatic
        fun applyState(widgetReaction: WidgetReaction, added: Boolean) {
            widgetReaction.apply {
                iconView.setImageResource(if (added) onIconRes else offIconRes)
                this.added = added
                labelView.text = label
            }
        }
    }
}
