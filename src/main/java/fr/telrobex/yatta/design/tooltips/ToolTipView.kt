/*
 * Tooltip view built on ConstraintLayout. On construction it inflates the tooltip layout into
 * itself and starts invisible. It keeps the text view, a main-looper Handler, two duration values
 * and a default ToolTipBehavior as private state.
 */
package fr.telrobex.yatta.design.tooltips

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.design.R
import unnamed.DefaultToolTipBehavior
import unnamed.ToolTipBehavior

class ToolTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so that the lookup runs on first use, after init has inflated the layout that holds
     * tooltip_text.
     */
    private val textView: TextView by lazy { findViewById(R.id.tooltip_text) }
    private val handler = Handler(Looper.getMainLooper())

    private val appearDuration = 400L
    private val disappearDuration = 5000L

    init {
        LayoutInflater.from(context).inflate(R.layout.tooltip_layout, this, true)
        // INVISIBLE, unlike GONE, still reserves layout space.
        visibility = View.INVISIBLE
    }

    private val behavior: ToolTipBehavior = DefaultToolTipBehavior()
}
