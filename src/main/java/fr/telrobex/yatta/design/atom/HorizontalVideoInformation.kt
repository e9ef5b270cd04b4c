/*
 * A horizontal variant of VideoInformation that inflates its own binding layout in place of the
 * base layout. It then reuses the base class's colouring and text binding, and adds controls for
 * EPG mode, subtitle line count and stream time.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import fr.telrobex.yatta.design.databinding.AtomVideoInformationHorizontalBinding

class HorizontalVideoInformation(ctx: Context, attrs: AttributeSet) : VideoInformation(ctx, attrs) {

    // Assigned from initViews, which the superclass constructor calls
    private var _binding: AtomVideoInformationHorizontalBinding? = null
    private val binding: AtomVideoInformationHorizontalBinding
        get() = _binding!!

    override fun initViews(ctx: Context, attrs: AttributeSet?) {
        _binding = AtomVideoInformationHorizontalBinding.inflate(LayoutInflater.from(context), this)
        applyTextColors()
    }

    /**
     * EPG mode hides both the stream date and its separator; turning EPG mode off shows them
     * again.
     */
    fun setInEpgMode(isEpgMode: Boolean) = with(binding) {
        videoStreamDate.isVisible = !isEpgMode
        videoStreamSeparator.isVisible = !isEpgMode
    }

    fun setSubTitleMaxLines(maxLines: Int) {
        binding.videoSubTitle.maxLines = maxLines
    }

    fun setVideoStreamTime(videoStreamTime: String) {
        binding.videoStreamTime.text = videoStreamTime
    }
}
