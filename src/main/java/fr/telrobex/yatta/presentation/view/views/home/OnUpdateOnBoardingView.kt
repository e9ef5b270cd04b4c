/*
 * Hosts a two-page update onboarding pager with a pair of indicator masks, a moving indicator and
 * two buttons. The Next button moves the pager forward by one page. On every layout pass, the
 * moving indicator's current left and right edges are read and a new page callback built from them
 * replaces the previous one. That callback shows only the button that fits the selected page and
 * fades the two masks as the pages scroll. initViews runs in init, so the lateinit views are set
 * before onLayout reads them.
 */
package fr.telrobex.yatta.presentation.view.views.home

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.presentation.view.views.IndicatorPageChangeCallback
import fr.telrobex.yatta.presentation.view.views.FadePageTransformer
import fr.telrobex.yatta.R

class OnUpdateOnBoardingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {

    private lateinit var viewPager: ViewPager2
    private lateinit var movingIndicator: View
    private lateinit var indicator0Mask: View
    private lateinit var indicator2Mask: View

    private lateinit var understandButton: Button
    private lateinit var nextButton: Button

    private var indicatorPageCallback: IndicatorPageCallback? = null

    init {
        inflate(context, R.layout.view_on_update_on_boarding, this)
        initViews()
    }

    /**
     * Offset is relative to the current page, so from page 0 an offset of 1 gives 1.
     */
    private fun getPageIndexAfter(position: Int) = viewPager.currentItem + position

    /**
     * The unused View parameter lets this match View.OnClickListener for the function reference
     * passed as the click listener.
     */
    private fun goToNextPage(it: View) {
        viewPager.setCurrentItem(getPageIndexAfter(1), true)
    }

    private fun initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.blue_france))

        viewPager = findViewById<ViewPager2>(R.id.pager).apply {
            adapter = OnUpdateOnBoardingViewPagerAdapter()
            setPageTransformer(FadePageTransformer())
        }

        indicator0Mask = findViewById(R.id.indicator_0_mask)
        indicator2Mask = findViewById(R.id.indicator_2_mask)
        movingIndicator = findViewById(R.id.moving_indicator)

        // This runs during init, before the view is attached, so rootView resolves to this layout
        // itself.
        understandButton = rootView.findViewById<Button>(R.id.understands_button).apply {
            setLabel(context.getString(R.string.WebviewCloccarif_Accept))
            setBackgroundAndTextColor(Button.ButtonType.SECONDARY_DEFAULT_DARK, Button.ButtonSize.LARGE)
        }

        nextButton =  rootView.findViewById<Button>(R.id.next_button).apply {
            setBackgroundAndTextColor(Button.ButtonType.SECONDARY_WHITE, Button.ButtonSize.LARGE)
            setLabel(context.getString(R.string.Button_Next))
            setOnClickListener(::goToNextPage)
        }

    }

    /**
     * A new callback object is allocated on each layout pass, which is the allocation this lint
     * suppression covers.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Read after super.onLayout so the indicator's bounds reflect this pass.
        val left = movingIndicator.left
        val right = movingIndicator.right
        // Unregistering first keeps a single callback on the pager; otherwise every layout pass
        // would stack another one.
        indicatorPageCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        indicatorPageCallback = IndicatorPageCallback(this, left, right, true).also {
            viewPager.registerOnPageChangeCallback(it)
        }
    }

    /**
     * Inner so the callback can reach the enclosing view's buttons and masks.
     */
    inner class IndicatorPageCallback(
        view: View,
        movingStart: Int,
        movingEnd: Int,
        horizontal: Boolean
    ) : IndicatorPageChangeCallback(view, movingStart, movingEnd, horizontal) {

        override fun onPageSelected(position: Int) = updateButtonVisibility(position)

        private fun updateButtonVisibility(position: Int) {
            // Only pages 0 and 1 are handled, and any other position leaves both buttons as they
            // were. INVISIBLE keeps each button's space, so the layout does not shift when they
            // swap.
            when (position) {
                0 -> {
                    nextButton.visibility = View.VISIBLE
                    understandButton.visibility = View.INVISIBLE
                }

                1 -> {
                    nextButton.visibility = View.INVISIBLE
                    understandButton.visibility = View.VISIBLE
                }
            }
        }

        /**
         * positionOffset runs from 0 to 1 while scrolling from position to the next page. For
         * example, position 0 with offset 0.25 gives mask 0 alpha 0.75 and mask 2 alpha 0.25.
         * Resting on page 1 (position 1, offset 0) gives 0 and 1, which matches the end of the
         * page 0 scroll.
         */
        override fun updateIndicatorMasksAlpha(position: Int, positionOffset: Float) {
            when (position) {
                0 -> {
                    indicator0Mask.alpha = 1 - positionOffset
                    indicator2Mask.alpha = positionOffset
                }

                1 -> {
                    indicator0Mask.alpha = positionOffset
                    indicator2Mask.alpha = 1 - positionOffset
                }
            }
        }

    }

}
