/*
 * Builds a row of metadata chips inside a ConstraintLayout Flow: an optional channel logo with a
 * backing strip, then text or live items separated by dot views. The constructor inflates the
 * fixed children and applies styled attributes for colors, logo size and horizontal bias.
 * bindMetas tears down the previously generated views, creates new ones and rewrites the Flow's
 * referenced ids and the content description. While the view is attached, a pre-draw listener runs
 * recheckLayout, which can post a delayed scroll through the shared main-thread handler; bindMetas
 * and detach both cancel those pending scrolls.
 */
package fr.telrobex.yatta.design.molecule.meta

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get

import fr.telrobex.yatta.design.R

import unnamed.Dimensions

class MetaFlowAndroidView : ConstraintLayout {

    /**
     * Holds only the views that bindMetas creates, so the next bind removes them and leaves the
     * inflated children in place.
     */
    private val addedViews = mutableListOf<View>()

    private val flow: Flow
    private val channelLogoView: AppCompatImageView
    private val logoBackgroundView: View
    private val textColor: Int
    private val textSize: Float = 12.0F
    private val fontResId: Int = R.font.ftv_regular
    /**
     * The handler is created on first use and tied to the main looper; it carries the delayed
     * scrolls posted by recheckLayout.
     */
    private val viewHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val viewHandler: Handler
        get() = viewHandlerLazy.value
    /**
     * One cached listener instance is needed so that removeOnPreDrawListener in
     * onDetachedFromWindow matches the instance that was added.
     */
    private val onPreDrawListenerLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewTreeObserver.OnPreDrawListener {
            recheckLayout(this)
            return@OnPreDrawListener true
        }
    }
    private val onPreDrawListener: ViewTreeObserver.OnPreDrawListener
        get() = onPreDrawListenerLazy.value

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.molecule_meta_flow_layout, this, true)
        flow = findViewById(R.id.flow)
        channelLogoView = findViewById(R.id.metas_channel_logo_view)
        logoBackgroundView = findViewById(R.id.channel_logo_background)
        val theme = context.theme
        val a: TypedArray = theme.obtainStyledAttributes(attrs, R.styleable.MetaFlowAndroidView, 0, 0)
        try {
            // Attribute index 3 gives the text color and index 2 the logo strip color, each with a
            // resource color as fallback.
            textColor = a.getColor(3, ContextCompat.getColor(context, R.color.contextual_menu_text))
            val colorBackground = a.getColor(2, ContextCompat.getColor(context, R.color.ref_color_yatta_white_80))
            // A size of 0 keeps the sizes from the XML; otherwise 50 px makes the logo 50 by 50
            // and the strip 30 px high.
            val logoSize = a.getDimension(1, 0F).toInt()
            if (logoSize > 0) {
                channelLogoView.layoutParams.height = logoSize
                channelLogoView.layoutParams.width = logoSize
                logoBackgroundView.layoutParams.height = (logoSize * 0.6).toInt()
            }
            logoBackgroundView.setBackgroundColor(colorBackground)
            // Attribute index 0 maps 0 to bias 0 and 1 to bias 0.5; any other value, including the
            // absent default -1, leaves the Flow's bias unchanged.
            val layoutBias = when (a.getInt(0, -1)) {
                0 -> 0f
                1 -> 0.5f
                else -> -1f
            }

            if (layoutBias != -1f) {
                flow.setHorizontalBias(layoutBias)
            }

        } finally {
            a.recycle()
        }

    }

    fun bindMetas(
        logoResId: Int?,
        metas: List<MetaItem>
    ) {
        // Cancels scrolls that are still pending from the previous content before the children are
        // rebuilt.
        viewHandler.removeCallbacksAndMessages(null)
        channelLogoView.visibility = View.INVISIBLE
        logoBackgroundView.visibility = View.INVISIBLE
        addedViews.forEach { removeView(it) }
        addedViews.clear()
        // The Flow's ids are cleared right after the views are removed, so it never references a
        // view that is gone.
        flow.referencedIds = intArrayOf()
        // Each item appends ", " plus its text, so a text item "News" followed by a live item
        // gives ", News, " plus the live string.
        var desc = ""

        val colorTextInt = textColor
        val size = textSize
        val fontStyle = fontResId
        // Only indices before the last one get a separator, so three items produce five added
        // views, and an empty list adds none.
        metas.mapIndexed { index, metaItem ->
            when (metaItem) {
                is MetaItem.TextMeta -> {
                    val textView = createTextView(metaItem.text, colorTextInt, size, fontStyle)
                    addView(textView)
                    addedViews.add(textView)
                    desc = "$desc, ${metaItem.text}"
                }
                is MetaItem.IconMeta -> {
                    val textView = createIconTextView(colorTextInt, size, fontStyle)
                    addView(textView)
                    addedViews.add(textView)
                    desc = "$desc, ${resources.getString(R.string.molecule_metaflowview_live)}"
                }
            }
            val isLastElement = index == metas.size - 1
            if (isLastElement.not()) {
                val separationView = createSeparatorView()
                addView(separationView)
                addedViews.add(separationView)
            }
        }
        logoResId?.let {
            channelLogoView.visibility = View.VISIBLE
            logoBackgroundView.visibility = View.VISIBLE
            // A logoResId of -1 is replaced by a fixed default logo drawable; a null logoResId
            // hides both the logo and its strip.
            val logoRes = if (it == -1) R.drawable.ic_action_dailymotion else it
            channelLogoView.setImageResource(logoRes)
        } ?: run {
            channelLogoView.visibility = View.GONE
            logoBackgroundView.visibility = View.GONE
        }
        // The Flow places views in the order of these ids: the logo first, then its strip, then
        // the items and separators in bind order.
        val simpleUsecase = mutableListOf(channelLogoView.id, logoBackgroundView.id)
        simpleUsecase.addAll(addedViews.map { it.id })
        flow.referencedIds = simpleUsecase.toIntArray()
        contentDescription = desc
    }

    private fun createTextView(text: String, colorText: Int, textSize: Float, fontStyle: Int): TextView {
        return AppCompatTextView(context).apply {
            this.text = text
            // A generated id is required because the Flow refers to its members only by id.
            id = View.generateViewId()
            typeface = ResourcesCompat.getFont(context, fontStyle)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setTextColor(colorText)
            isFocusable = false
        }
    }

    private fun createIconTextView(colorText: Int, textSize: Float, fontStyle: Int): TextView {
        return AppCompatTextView(context).apply {
            text = resources.getString(R.string.molecule_metaflowview_live)
            id = View.generateViewId()
            typeface = ResourcesCompat.getFont(context, fontStyle)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setTextColor(colorText)
            // Puts one drawable before the live text and one after it, each at its intrinsic size.
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.pulse_flash, 0, R.drawable.pulse_dot, 0)
            compoundDrawablePadding = Dimensions.dpToPx(context, 2)
            isFocusable = false
        }
    }

    private fun createSeparatorView(): View {
        return View(context).apply {
            id = View.generateViewId()
            background = ContextCompat.getDrawable(context, R.drawable.molecule_meta_flow_dot_separator)
            tag = "SEPARATOR"
            isFocusable = false
            // The separator has no content to measure, so it gets a fixed 4 dp square as its size.
            layoutParams = ConstraintLayout.LayoutParams(Dimensions.dpToPx(context, 4), Dimensions.dpToPx(context, 4))
        }
    }



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener runs before every draw and returns true, so drawing always goes ahead.
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
        // Pending scrolls are dropped so that none of them runs after the view has left the
        // window.
        viewHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    companion object {

        /**
         * Uses the on-screen x of the child at index 0. If that x is greater than 0, a scroll is
         * posted 300 ms later to bring that child's left edge to paddingStart. For example, left
         * 30 with paddingStart 8 gives scrollTo(-22, 0).
         */
        private fun recheckLayout(metaFlowElement: MetaFlowAndroidView) {
            if (metaFlowElement.childCount > 0) {
                val firstViewPosition = IntArray(2)
                metaFlowElement[0]?.let {
                    it.getLocationOnScreen(firstViewPosition)
                    val isShifted = firstViewPosition[0] > 0
                    if (isShifted) {
                        metaFlowElement.viewHandler.postDelayed({
                            // The offset is read again when the post runs, and each pre-draw pass
                            // that still finds the first child shifted posts another scroll.
                            val firstVisibleChildPosition = (metaFlowElement.getChildAt(0).left * -1) + metaFlowElement.paddingStart
                            metaFlowElement.scrollTo(firstVisibleChildPosition, 0)
                        }, 300)

                    }
                }
            }
        }
    }


}
