/*
 * A FrameLayout that shows a Lottie download animation, or an error image in its place, driven by
 * a stored DownloadState. Construction inflates the layout, reads the isDark attribute and starts
 * loading the light or dark animation. updateState then picks a span of the animation from the
 * state's start and end values and either plays it or jumps to its end. Because the animation
 * loads through a listener, updateState can run before the composition is set.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieCompositionFactory
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.databinding.DownloadButtonBinding
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import kotlin.math.max
import kotlin.math.min

class DownloadButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(
        context,
        attrs,
        defStyle,
    ) {
    // Public so callers can reach the inflated children; assigned once in init, after inflation.
    val binding: DownloadButtonBinding
    // Kept across calls: updateState with a null state reuses it, so a first call with null uses
    // ReadyState.
    private var downloadState: DownloadState = DownloadState.ReadyState
    private var isDark: Boolean = false

    // Inflation must come before bind, since bind looks up the children under this view.
    init {
        LayoutInflater.from(context).inflate(R.layout.download_button, this, true)
        binding = DownloadButtonBinding.bind(this)
        context.theme.obtainStyledAttributes(attrs, R.styleable.DownloadButton, 0, 0).apply {
            try {
                isDark = getBoolean(R.styleable.DownloadButton_isDark, false)
                setupView(isDark)
            } finally {
                // Runs even if reading the attribute or setupView throws, so the typed array is
                // always recycled.
                recycle()
            }
        }
    }

    fun updateState(
        downloadState: DownloadState? = null,
        progressPercent: Float = 0f,
        animate: Boolean = false,
        speed: Float? = null,
    ) {
        downloadState?.let {
            this.downloadState = it
        }
        // A null speed resets to 1.0 rather than keeping the last speed.
        binding.downloadLottieView.speed = speed ?: 1.0f
        // Shows the animation first; only the error branch swaps back to the image, and that
        // branch leaves progress and range untouched.
        showLottieView()
        when (this.downloadState) {
            DownloadState.ErrorState -> {
                showErrorImage()
            }

            // Example: start 0.2 and progress 0.6 give the range 0.2 to 0.6; progress 0.1 gives
            // 0.1 to 0.2, so min and max keep the range ordered either way.
            DownloadState.DownloadingState -> {
                // Both progress bounds come from the same pair, start and the value
                // returned here.
                val progress = this.downloadState.getProgressValue(progressPercent)
                binding.downloadLottieView.setMinAndMaxProgress(
                    min(
                        this.downloadState.start,
                        progress,
                    ),
                    max(
                        this.downloadState.start,
                        progress,
                    ),
                )
                // playAnimation runs through the range just set; otherwise the view jumps straight
                // to the progress value.
                if (animate) {
                    binding.downloadLottieView.playAnimation()
                } else {
                    binding.downloadLottieView.progress = progress
                }
            }

            else -> {
                // All other states use their whole start-to-end span, and without animation they
                // rest at end.
                binding.downloadLottieView.setMinAndMaxProgress(
                    this.downloadState.start,
                    this.downloadState.end,
                )
                if (animate) {
                    binding.downloadLottieView.playAnimation()
                } else {
                    binding.downloadLottieView.progress = this.downloadState.end
                }
            }
        }
    }

    fun setupView(isDark: Boolean) {
        // The cache key holds the resource id, so light and dark compositions are cached apart;
        // calling setupView again loads the other one, but the isDark field keeps its old value.
        val resId = if (isDark) R.raw.download_animation_dark else R.raw.download_animation_light
        LottieCompositionFactory.fromRawRes(
            context,
            resId,
            "Weak_$resId",
        ).addListener { result ->
            binding.downloadLottieView.setComposition(result)
        }
        binding.downloadLottieView.setCacheComposition(true)
        // Opens both frame bounds to the full Int range, max first.
        binding.downloadLottieView.setMaxFrame(Int.MAX_VALUE)
        binding.downloadLottieView.setMinFrame(Int.MIN_VALUE)
    }

    private fun showLottieView() {
        binding.downloadErrorImageView.visibility = View.GONE
        binding.downloadLottieView.visibility = View.VISIBLE
    }

    private fun showErrorImage() {
        binding.downloadErrorImageView.visibility = View.VISIBLE
        binding.downloadLottieView.visibility = View.GONE
    }
}
