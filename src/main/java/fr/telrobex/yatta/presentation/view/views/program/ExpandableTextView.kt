package fr.telrobex.yatta.presentation.view.views.program

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import unnamed.DetachHelper
import unnamed.ExpandableTextHelper
import unnamed.MeasureHelper
import unnamed.TextHolder

/**
 * Measurement work goes through measureHelper, and cleanup on detach goes through detachHelper;
 * both helpers are shared with ExpandableTextHelper.setExpanded.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    private val textHolder = TextHolder(this)
    private val detachHelper = DetachHelper()
    private val measureHelper = MeasureHelper()

    init {
        ExpandableTextHelper.initLayout(textHolder)
        ExpandableTextHelper.initText(textHolder)
        ExpandableTextHelper.initButton(textHolder)
        ExpandableTextHelper.initListeners(textHolder)
    }

    fun setExpanded(isExpanded: Boolean) {
        ExpandableTextHelper.setExpanded(this, isExpanded, detachHelper, measureHelper, textHolder)
    }

    override fun onDetachedFromWindow() {
        // Released before super.onDetachedFromWindow, while the view is still attached.
        detachHelper.release()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super.onMeasure, so the children already hold their measured sizes when
        // measureHelper reads them.
        measureHelper.measure(textHolder, widthMeasureSpec, Int.MAX_VALUE, 3)
    }

    fun setText(text: String?) {
        // measureHelper.reset() runs only when applyText returns false.
        if (textHolder.applyText(text)) return
        measureHelper.reset()
    }

    companion object
}
