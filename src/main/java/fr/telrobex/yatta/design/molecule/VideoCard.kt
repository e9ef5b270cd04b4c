/*
 * Base class for video cards. A subclass names a layout and returns its child views through the
 * abstract getters, and setVideoCard pushes a DisplayableVideoCard into them in a fixed order.
 * Getters with nullable return types mark views a layout may omit; every call on them uses ?., so
 * that step is skipped. Two private flags shape click handling: expired, set by each setVideoCard,
 * and hasStateAnimator, which chooses between a plain listener and a press animation with a ripple
 * background. Download state is driven separately through setDownloadedIcon and
 * setDownloadingIcon.
 */
package fr.telrobex.yatta.design.molecule

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.google.android.material.imageview.ShapeableImageView

import fr.telrobex.yatta.design.atom.CsaCodeMapper
import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.EventSquare
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.atom.VideoInformation
import fr.telrobex.yatta.design.atom.VideoProgressBar

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.extensions.getContentDescription
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableProgressBar
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.newdesign.DiffusionLogos

abstract class VideoCard(
    ctx: Context,
    attrs: AttributeSet
) : ConstraintLayout(ctx, attrs) {

    /**
     * When true, clicks run the scale-down and scale-up press animation before the listener, and
     * setupViews installs a state list animator.
     */
    private var hasStateAnimator = false
    /**
     * Holds the last isExpired passed to setVideoCard and is read by setOnClickListener, so a
     * listener set before the card is bound does not see the expiry.
     */
    private var expired = false

    init {
        // Runs during construction, so the subclass's getLayoutId override is called before the
        // subclass's own fields are initialised.
        inflateLayout(ctx, attrs)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun getVideoBackgroundImage(): ThumbnailBackgroundViewMobile
    protected abstract fun getVideoInformation(): VideoInformation
    protected abstract fun getProgressBar(): VideoProgressBar?
    protected abstract fun getCsaLogo(): CsaLogo
    protected abstract fun getLabelStamp(): LabelStamp
    protected abstract fun getEventIcon(): EventSquare?
    protected abstract fun getDownloadButton(): DownloadButton?
    protected abstract fun getDeleteIcon(): ImageView?
    protected abstract fun getChannelLogo(): ChannelLogo
    protected abstract fun getMask(): View
    protected abstract fun getStateMask(): View?
    protected abstract fun getCompletionMask(): View
    protected abstract fun getPlayIcon(): AppCompatImageView
    protected abstract fun getOverlayImageView(): ShapeableImageView?
    protected abstract fun getOverlayTextView(): TextView?
    protected abstract fun getDivider(): View?
    protected abstract fun getFallBackTextView(): TextView?

    protected fun inflateLayout(ctx: Context, attrs: AttributeSet?) {
        // Attaches the inflated layout as children of this view, so every getter can find its view
        // with findViewById on this.
        val layoutInflater = LayoutInflater.from(ctx)
        layoutInflater.inflate(getLayoutId(), this, true)
    }

    private fun setVideoInformation(videoInformationData: VideoInformation.Data) {
        getVideoInformation().setVideoInformationData(videoInformationData)
    }

    private fun setProgressBar(displayableProgressBar: DisplayableProgressBar?) {
        if (displayableProgressBar != null) {
            // A value of exactly 0 hides the bar, the same as a null displayable. Any other value,
            // such as 40, shows the bar with its type and value.
            if (displayableProgressBar.progressBarValue == 0) {
                getProgressBar()?.visibility = View.GONE
            } else {
                getProgressBar()?.visibility = View.VISIBLE
                getProgressBar()?.setProgressBarType(displayableProgressBar.progressBarType)
                getProgressBar()?.setProgressValue(displayableProgressBar.progressBarValue)
            }
        } else {
            getProgressBar()?.visibility = View.GONE
        }
    }

    private fun setCsaLogo(csaRating: CsaCodeMapper.CsaRating) {
        getCsaLogo().setCSALogo(csaRating)
    }

    private fun setLabelStamp(displayableLabelStamp: DisplayableLabelStamp?) {
        if (displayableLabelStamp != null) {
            getLabelStamp().setStampType(displayableLabelStamp.type)
            getLabelStamp().setLabel(displayableLabelStamp.label)
            getLabelStamp().isVisible = true
        } else {
            getLabelStamp().isVisible = false
        }
    }

    private fun setChannelLogo(channelType: DiffusionLogos?) {
        // A null channel falls back to one fixed DiffusionLogos constant, so the logo view always
        // gets a logo.
        val channel = channelType ?: DiffusionLogos.FRANCE_TV
        getChannelLogo().setChannelLogo(channel)
    }

    private fun setDividerVisible(isVisible: Boolean) {
        getDivider()?.isVisible = isVisible
    }

    private fun setExpired(isExpired: Boolean) {
        // Stores the flag for setOnClickListener and toggles the expired overlay on the background
        // image.
        expired = isExpired
        if (isExpired) {
            getVideoBackgroundImage().showExpired()
        } else {
            getVideoBackgroundImage().hideExpired()
        }
    }

    private fun setEventLogo(eventIconUrl: String?) {
        getEventIcon()?.setEventLogoUrl(eventIconUrl)
    }

    // The play icon is only shown when there is no event icon
    private fun setPlayReplayIconVisibility(eventIconUrl: String?) {
        getPlayIcon().isVisible = eventIconUrl == null
    }

    private fun setFallBackTitle(fallBackTitle: String?) {
        getFallBackTextView()?.text = fallBackTitle
    }

    private fun loadBackgroundImage(backgroundImageUrl: String?, videoTitle: String) {
        getVideoBackgroundImage().loadImage(backgroundImageUrl, videoTitle)
    }

    fun setDownloadedIcon(animate: Boolean) {
        getDownloadButton()?.updateState(DownloadState.DownloadedState, animate = animate)
    }

    /**
     * A null progress changes nothing. A percentage such as 45 becomes 0.45f before it reaches the
     * button, and it is always applied without animation.
     */
    fun setDownloadingIcon(progress: Int?) {
        progress?.let {
            val progressValue = it.toFloat() / 100f
            getDownloadButton()?.updateState(DownloadState.DownloadingState, progressPercent = progressValue, animate = false)
        }
    }

    /**
     * Replaces any click listener on the download button, and does nothing if the layout has no
     * such button.
     */
    fun setOnAnimatedDownloadListener(listener: () -> Unit) {
        getDownloadButton()?.setOnClickListener {
            listener()
        }
    }

    /**
     * The branch depends on expired and hasStateAnimator at the moment of the call, so the
     * listener should be set after setVideoCard. An expired card drops the listener and its
     * background, so it neither reacts to nor shows touches.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (!expired) {
            if (!hasStateAnimator) {
                super.setOnClickListener(listener)
            } else {
                // The wrapper clears the pressed state and lets animatePress call the original
                // listener only at the end of the animation.
                super.setOnClickListener {
                    isPressed = false
                    animatePress(listener)
                }
                setRippleBackground()
            }
        } else {
            super.setOnClickListener(null)
            clearBackground()
        }
    }

    private fun animatePress(listener: OnClickListener?) {
        // Scales the card to 95% over 100 ms with the mask shown, then chains into animateRelease.
        this.animate().scaleX(0.95f).scaleY(0.95f)
            .setInterpolator(DecelerateInterpolator())
            .withStartAction {
                getMask().visibility = View.VISIBLE
            }
            .withEndAction {
                animateRelease(listener)
            }
            .setDuration(100L).start()
    }

    private fun animateRelease(listener: OnClickListener?) {
        // Scales back to full size over 100 ms and calls the listener only once the card is back
        // to 100%. The mask is hidden 100 ms after that.
        this.animate().scaleX(1f).scaleY(1f)
            .withEndAction {
                listener?.onClick(this)
                postDelayed({
                    getMask().visibility = View.GONE
                }, 100L)
            }
            .setDuration(100L).start()
    }

    fun clearBackground() {
        // Resource id 0 removes the background drawable.
        setBackgroundResource(0)
    }

    fun setRippleBackground() {
        // Resolves the theme's selectableItemBackground attribute to a resource id, so the ripple
        // follows the current theme.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    /**
     * A completed video shows the replay icon and also resets the progress bar, overriding what
     * setProgressBar showed earlier in setVideoCard.
     */
    fun setPlayOrReloadIcon(isVideoSeenCompleted: Boolean) {
        if (!isVideoSeenCompleted) {
            showPlayIcon()
        } else {
            showReplayIcon()
            getProgressBar()?.resetProgress()
        }
    }

    /**
     * Order matters here. setProgressBar runs before setPlayOrReloadIcon, so a completed video
     * ends with a reset bar. setPlayReplayIconVisibility runs last, so an event icon URL hides the
     * icon that setPlayOrReloadIcon has just made visible.
     */
    open fun setVideoCard(displayable: DisplayableVideoCard) {
        displayable.run {
            setDividerVisible(isDividerVisible)
            setLabelStamp(labelStamp)
            setChannelLogo(channelType)
            // Maps by constant name. Enum.valueOf throws IllegalArgumentException if csaType's
            // name has no matching CsaRating constant.
            setCsaLogo(CsaCodeMapper.CsaRating.valueOf(csaType.name))
            setProgressBar(progressBar)
            setVideoInformation(videoInformationData)
            setFallBackTitle(videoInformationData.title)
            loadBackgroundImage(backgroundImageUrl, videoInformationData.title)
            // Updates expired, which only affects click handling on the next setOnClickListener
            // call.
            setExpired(isExpired)
            setupViews(isDark)
            getCompletionMask().visibility = if (isCompleted) View.VISIBLE else View.GONE
            setPlayOrReloadIcon(isCompleted)
            setEventLogo(eventIconUrl)
            setPlayReplayIconVisibility(eventIconUrl)

            contentDescription = displayable.getContentDescription()
        }
    }

    /**
     * Both masks get the same drawable, dark or light according to the theme flag, and
     * requestLayout then asks for a new layout pass after the backgrounds change.
     */
    open fun setupViews(isDarkTheme: Boolean) {
        if (hasStateAnimator) stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.scale_card)
        getMask().background = ResourcesCompat.getDrawable(
            context.resources,
            if (isDarkTheme) R.drawable.mask_card_video_background_dark
            else R.drawable.mask_card_video_background,
            null
        )
        getCompletionMask().background = ResourcesCompat.getDrawable(
            context.resources,
            if (isDarkTheme) R.drawable.mask_card_video_background_dark
            else R.drawable.mask_card_video_background,
            null
        )
        getDivider()?.setBackgroundColor(ContextCompat.getColor(context, R.color.divider))

        getDownloadButton()?.setupView(isDarkTheme)

        requestLayout()
    }

    private fun showReplayIcon() {
        getPlayIcon().isVisible = true
        getPlayIcon().setImageResource(R.drawable.ic_video_player_replay)
    }

    private fun showPlayIcon() {
        getPlayIcon().isVisible = true
        getPlayIcon().setImageResource(R.drawable.ic_video_player_play)
    }

    /**
     * Shows or hides both overlay views together; either one may be missing from a layout.
     */
    fun setPlayingOverlay(isVisible: Boolean) {
        getOverlayImageView()?.isVisible = isVisible
        getOverlayTextView()?.isVisible = isVisible
    }

    companion object
}
