/*
 * A MotionLayout showing two tab titles above an inner MotionLayout indicator, kept in step with a
 * ViewPager2. Tapping a tab selects that page on the attached pager and reports the tab's title
 * and index to the listener. attachPager registers a scroll callback that drives the indicator's
 * progress. Until attachPager is called, the pager is null, so taps still notify the listener but
 * move no page.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import fr.telrobex.yatta.R

class SliderTabs(context: Context, attributeSet: AttributeSet?) : MotionLayout(context, attributeSet) {

    companion object SliderTabsCompanion {
        const val MAX_TABS = 8
    }

    private lateinit var motionLayout: MotionLayout
    private lateinit var firstTabTitle: TextView
    private lateinit var secondTabTitle: TextView

    private var pager: ViewPager2? = null
    /**
     * The default does nothing, so taps before setPublisherClickListener only change the page.
     */
    private var publisherClickListener: (String, Int) -> Unit = { _, _ -> }

    init {
        val layout = View.inflate(context, R.layout.view_sliding_tabs, this)
        firstTabTitle = layout.findViewById<TextView>(R.id.first_tab_title).apply {
            setOnClickListener {
                onFirstTabClicked(it);
            }
        }
        secondTabTitle = layout.findViewById<TextView>(R.id.second_tab_title).apply {
            setOnClickListener {
                onSecondTabClicked(it);
            }
        }
        motionLayout = layout.findViewById(R.id.tab_moving_indicator)
    }

    private fun onFirstTabClicked(v: View) {
        // The single-argument setCurrentItem smooth-scrolls to the page.
        pager?.setCurrentItem(0)
        publisherClickListener(firstTabTitle.text.toString(), 0)
    }

    private fun onSecondTabClicked(v: View) {
        pager?.setCurrentItem(1)
        publisherClickListener(secondTabTitle.text.toString(), 1)
    }

    private fun moveToPage(position: Int) {
        pager?.setCurrentItem(position)
    }

    fun attachPager(pager: ViewPager2) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // A nonzero offset drives progress directly. At rest the page index is used
                // instead: 0 on the first page, 1.0 on the second. This fits the 0 to 1 range only
                // for two pages.
                this@SliderTabs.motionLayout.progress = when {
                    abs(positionOffset) > 0f -> abs(positionOffset)
                    else -> position.toFloat()
                }
            }
        })
        // Each call registers another callback, so attaching a pager twice drives the indicator
        // from two callbacks.
        this.pager = pager
    }

    fun setPublisherClickListener(publisherClickLambda: (String, Int) -> Unit) {
        this.publisherClickListener = publisherClickLambda
    }

    /**
     * The click handlers read these texts back when reporting a tap.
     */
    fun setTabTitles(firstTitle: String, secondTitle: String) {
        firstTabTitle.text = firstTitle
        secondTabTitle.text = secondTitle
    }

    fun setPageByPosition(position: Int) {
        // The page change is posted to run 200 ms later, and nothing is scheduled if no pager is
        // attached.
        pager?.postDelayed({ this.moveToPage(position) }, 200)
    }
}
