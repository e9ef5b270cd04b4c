/*
 * Shows a video's title, HTML subtitle, stream date and stream time in text views, with a
 * separator line between the date and the time. The constructor calls the overridable initViews,
 * which inflates the layout and colours the views. Subclasses can replace initViews to supply
 * another layout, and they can still call the protected applyTextColors. setVideoInformationData
 * then writes the texts and hides a blank title or subtitle.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import fr.telrobex.yatta.design.R

open class VideoInformation(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    data class Data(
        val title: String,
        val subtitle: String,
        val streamDate: String,
        val streamTime: String,
        val streamText: String,
    )

    /**
     * The lazy delegates are declared before init, so they exist when initViews runs from the
     * constructor. Each findViewById happens on first read.
     */
    private val videoTitle: TextView by lazy { findTitleView() }

    private val videoSubTitle: TextView by lazy { findSubTitleView() }

    private val videoStreamDate: TextView by lazy { findStreamDateView() }

    private val videoStreamTime: TextView by lazy { findStreamTimeView() }

    private val videoStreamSeparator: View by lazy { findStreamSeparatorView() }

    init {
        initViews(ctx, attrs)
    }

    private fun findStreamDateView() = findViewById<TextView>(R.id.video_streamDate)

    private fun findStreamSeparatorView() = findViewById<View>(R.id.video_streamSeparator)

    private fun findStreamTimeView() = findViewById<TextView>(R.id.video_streamTime)

    private fun findSubTitleView() = findViewById<TextView>(R.id.video_subTitle)

    private fun findTitleView() = findViewById<TextView>(R.id.video_title)

    /**
     * Visibility is judged on the raw strings. A subtitle made only of HTML markup still counts as
     * non-blank, so it stays visible.
     */
    private fun setTextsVisibility(videoInformationData: Data) = with(videoInformationData) {
        videoTitle.isVisible = title.isNotBlank()
        videoSubTitle.isVisible = subtitle.isNotBlank()
    }

    protected open fun initViews(ctx: Context, attrs: AttributeSet?) {
        LayoutInflater.from(ctx).inflate(R.layout.graph_video_information, this, true)

        applyTextColors()
    }

    private fun bindTexts(title: String, subtitle: String, streamDate: String, streamTime: String) {
        videoTitle.text = title
        // Compact mode renders tags in the subtitle, such as bold or links, instead of showing
        // them as text.
        videoSubTitle.text = HtmlCompat.fromHtml(subtitle, HtmlCompat.FROM_HTML_MODE_COMPACT)
        videoStreamDate.text = streamDate
        videoStreamTime.text = streamTime
    }

    protected fun applyTextColors() {
        val titleColor = R.color.graph_color_1
        val dateColor = R.color.graph_color_2
        val separatorColor = R.color.graph_color_3

        videoTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        videoSubTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        videoStreamDate.setTextColor(ContextCompat.getColor(context, dateColor))
        videoStreamTime.setTextColor(ContextCompat.getColor(context, dateColor))
        videoStreamSeparator.setBackgroundColor(ContextCompat.getColor(context, separatorColor))
    }

    fun setVideoInformationData(videoInformationData: Data) = with(videoInformationData) {
        bindTexts(title, subtitle, streamDate, streamTime)
        // This runs after bindTexts. The stream date and time views are never hidden here.
        setTextsVisibility(videoInformationData)
    }
}
