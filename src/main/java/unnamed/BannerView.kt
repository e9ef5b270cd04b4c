/*
 * Shows a banner page as a full-size, centred, clickable view whose inner scroll view swallows
 * touches. When the background colour is applied, it builds a rounded-rectangle drawable and
 * padding from the presenter's banner configuration. Each dimension falls back to zero when the
 * configuration or its value is null. It then registers a one-shot pre-draw step that clears the
 * padding of every child of the fields container and centres field titles and text labels
 * horizontally.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class BannerView(
    context: Context,
    private val presenter: BannerPresenter,
) : PageView<BannerPresenter>(context, presenter) {

    init {
        isClickable = true
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        scrollView.setOnTouchListener { view, motionEvent -> consumeTouch(view, motionEvent) }
        scrollView.isVerticalScrollBarEnabled = false
    }

    // Consumes every touch so the banner's scroll view never scrolls.
    private fun consumeTouch(view: View, event: MotionEvent): Boolean = true

    override fun applyBackgroundColor(backgroundColor: Int) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // Each configuration value goes through context.toDimen before use, and a missing
        // configuration or value gives square corners.
        val cornerRadius =
            presenter.bannerConfiguration?.e()?.let { context.toDimen(it) }?.toFloat() ?: 0f
        gradientDrawable.cornerRadius = cornerRadius
        gradientDrawable.setColor(backgroundColor)
        background = gradientDrawable
        val leftPadding = presenter.bannerConfiguration?.h()?.let { context.toDimen(it) } ?: 0
        val topPadding = presenter.bannerConfiguration?.q()?.let { context.toDimen(it) } ?: 0
        val rightPadding = presenter.bannerConfiguration?.n()?.let { context.toDimen(it) } ?: 0
        val bottomPadding = presenter.bannerConfiguration?.b()?.let { context.toDimen(it) } ?: 0
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

        // Runs just before the next draw, so it changes the children present at that moment rather
        // than those present when the colour was applied.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing the listener first makes the adjustment run once instead of on every
                // frame.
                viewTreeObserver.removeOnPreDrawListener(this)
                for (i in 0 until fieldsContainer.childCount) {
                    val child = fieldsContainer.getChildAt(i)
                    child.setPadding(0, 0, 0, 0)
                    if (child is FieldView) {
                        child.titleLabel.gravity = Gravity.CENTER_HORIZONTAL
                        for (j in 0 until child.rootLayout.childCount) {
                            val grandChild: View = child.rootLayout.getChildAt(j)
                            if (grandChild is TextView) grandChild.gravity =
                                Gravity.CENTER_HORIZONTAL
                        }
                    }
                }
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }
}
