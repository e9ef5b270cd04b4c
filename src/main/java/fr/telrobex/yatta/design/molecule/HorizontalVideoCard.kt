/*
 * A VideoCard for the horizontal video layout that supplies the base class with its child views by
 * id and adds header, download, availability and state handling. setVideoCard lets VideoCard bind
 * first, then sets EPG mode, download visibility and header text, and finally availability.
 * Availability calls setState, so it replaces any earlier state with DEFAULT or UNAVAILABLE.
 * setState shows or hides the state mask and play icon and sets the mask background from the
 * enum's drawable. setupViews colours the header and defers a constraint pass until layout, which
 * hangs the divider under the lower of the card view and the video information.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import com.google.android.material.imageview.ShapeableImageView

import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.EventSquare
import fr.telrobex.yatta.design.atom.HorizontalVideoInformation
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.atom.VideoProgressBar

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard
import androidx.core.view.doOnLayout

class HorizontalVideoCard : VideoCard {
    /**
     * DEFAULT keeps drawableRes 0, and passing 0 to setBackgroundResource in setState clears the
     * mask's background.
     */
    enum class CardState(@DrawableRes val drawableRes: Int = 0) {
        DEFAULT,
        SEEN(R.drawable.seen_state_background),
        LIVE(R.drawable.live_state_background),
        FALLBACK(R.drawable.fallback_state_background),
        UNAVAILABLE(R.drawable.unavailable_state_background)
    }

    companion object {
        /**
         * Multiplies the logo's inflated layout size; for example 40 by 24 px becomes 80 by 48 px.
         */
        const val UNAVAILABLE_CARD_LOGO_SCALE = 2
    }
    /**
     * Last state given to setState; null until the first call.
     */
    private var state: CardState? = null
    /**
     * Looked up on first use and then cached, so the first use must come after the layout holding
     * these ids is in place.
     */
    private val headerTextView by lazy { findViewById<TextView>(R.id.headerTextView) }
    private val checkboxImageView by lazy { findViewById<AppCompatImageView>(R.id.checkboxImageView) }
    private val guidelineRight by lazy { findViewById<Guideline>(R.id.guidelineRight) }
    private val cardView by lazy { findViewById<CardView>(R.id.cardView) }
    /**
     * Read once from the logo's current layout params, so repeated LIVE states do not compound: a
     * 40 by 24 base gives 80 by 48 every time, never 160 by 96.
     */
    private val channelLogoBaseSize by lazy { getChannelLogo().layoutParams.let { it.width to it.height } }
    /**
     * Reads the dimension resource as a raw float; resolveRefs true follows any reference to its
     * final value.
     */
    private val guideLineRightPercent: Float by lazy {
        TypedValue()
            .also { resources.getValue(R.dimen.horizontal_video_card_guideline_right_percent, it, true) }
            .float
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    private fun updateConstraints() {
        // doOnLayout runs at once if the view is already laid out with no pending layout request,
        // otherwise once after the next layout, when y and height hold real values.
        doOnLayout { applyLayoutConstraints() }
    }

    private fun applyLayoutConstraints() {
        val cardViewBottom = cardView.y + cardView.height

        val videoInformationBottom = getVideoInformation().y + getVideoInformation().height
        val margin = resources.getDimensionPixelSize(R.dimen.horizontal_video_card_divider_margin)

        val constraintSet = ConstraintSet()
        // Cloning from this view needs the card to be a ConstraintLayout whose children have ids.
        constraintSet.clone(this@HorizontalVideoCard)
        // Example: card view bottom 100, information bottom 86 and margin 16 give 102, which is
        // not below 100, so the divider goes under the information; with an information bottom of
        // 80 the sum is 96 and it goes under the card view.
        val position = if (videoInformationBottom + margin < cardViewBottom) cardView else getVideoInformation()
        constraintSet.connect(
            R.id.divider,
            ConstraintSet.TOP,
            position.id,
            ConstraintSet.BOTTOM,
            0
        )
        // Only the divider's top link changes, with no margin.
        constraintSet.applyTo(this@HorizontalVideoCard)
    }

    /**
     * The cast needs the logo's parent to use FrameLayout params; any other type throws
     * ClassCastException.
     */
    private fun adjustChannelLogoLayout() {
        (getChannelLogo().layoutParams as FrameLayout.LayoutParams)
            .also {
                it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                it.width = channelLogoBaseSize.first * UNAVAILABLE_CARD_LOGO_SCALE
                it.height = channelLogoBaseSize.second * UNAVAILABLE_CARD_LOGO_SCALE
                it.leftMargin = resources.getDimensionPixelSize(R.dimen.horizontal_video_card_unavailable_logo_margin)
                it.bottomMargin = resources.getDimensionPixelSize(R.dimen.horizontal_video_card_unavailable_logo_margin)
            }
    }

    /**
     * Runs last in setVideoCard, so each bind ends in DEFAULT or UNAVAILABLE, whatever state was
     * set before.
     */
    private fun setAvailable(isAvailable: Boolean) {
        if (!isAvailable) {
            setState(CardState.UNAVAILABLE)
        } else {
            setState(CardState.DEFAULT)
        }
    }

    private fun setChannelLogoVisibility(visible: Boolean) {
        getChannelLogo().visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The checkbox is hidden in both cases; a percent of 1.0 puts the right guideline at the right
     * edge when there is no download button.
     */
    private fun setDownloadable(visible: Boolean) {
        getDownloadButton()?.visibility = if (visible) VISIBLE else GONE
        checkboxImageView.visibility = GONE
        guidelineRight.setGuidelinePercent(if (!visible) 1.0F else guideLineRightPercent)
    }

    /**
     * Non-null text is set, but visibility is left to setInEpgMode, which runs first: a non-EPG
     * card with text keeps its header hidden, and a null text hides the header even in EPG mode.
     */
    private fun setHeaderTextOrHide(text: String?) {
        text?.let {
            headerTextView.text = it
        } ?: setHeaderVisibility(false)
    }

    private fun setHeaderVisibility(visible: Boolean) {
        headerTextView.visibility = if (visible) VISIBLE else GONE
    }

    private fun setInEpgMode(isEpg: Boolean) {
        if (isEpg) {
            setChannelLogoVisibility(false)
            setHeaderVisibility(true)
            getVideoInformation().setInEpgMode(true)
        } else {
            setChannelLogoVisibility(true)
            setHeaderVisibility(false)
            getVideoInformation().setInEpgMode(false)
        }
    }

    override fun getLayoutId(): Int = R.layout.molecule_horizontal_video_card

    /**
     * Each getter runs findViewById on every call; none of them is cached.
     */
    override fun getVideoBackgroundImage(): ThumbnailBackgroundViewMobile = findViewById(R.id.backgroundImage)

    override fun getVideoInformation(): HorizontalVideoInformation = findViewById(R.id.videoInformation)

    override fun getCsaLogo(): CsaLogo = findViewById(R.id.csaLogo)

    override fun getChannelLogo(): ChannelLogo = findViewById(R.id.channelLogo)

    override fun getProgressBar(): VideoProgressBar? = findViewById(R.id.videoProgressBar)

    override fun getLabelStamp(): LabelStamp = findViewById(R.id.labelStamp)

    /**
     * These three, and the event and delete icons below, have no view in this layout and return
     * null.
     */
    override fun getOverlayImageView(): ShapeableImageView? = null
    override fun getOverlayTextView(): TextView? = null
    override fun getFallBackTextView(): TextView? = null
    override fun getStateMask(): View? = findViewById(R.id.stateMask)

    override fun getPlayIcon(): AppCompatImageView = findViewById(R.id.playIcon)

    override fun getMask(): View = findViewById(R.id.mask)

    override fun getDivider(): View? = findViewById(R.id.divider)

    override fun getDownloadButton(): DownloadButton? = findViewById(R.id.downloadButton)

    override fun getCompletionMask(): View = findViewById(R.id.completedMask)

    override fun getEventIcon(): EventSquare? = null

    override fun getDeleteIcon(): ImageView? = null

    /**
     * Shows the watch progress; 0 hides the bar like the bind does.
     */
    fun updateProgressBar(progress: Int) {
        getProgressBar()?.visibility = if (progress == 0) View.GONE else View.VISIBLE
        getProgressBar()?.setProgressValue(progress)
    }

    fun setLabelVisibility(visible: Boolean) {
        getLabelStamp().visibility = if (visible) VISIBLE else GONE
    }

    fun setState(state: CardState) {
        this.state = state
        // The mask and play icon are reset to visible first, so each state starts from the same
        // base before its branch hides them.
        getStateMask()?.visibility = VISIBLE
        getPlayIcon().visibility = VISIBLE
        when (state) {
            CardState.LIVE -> {
                getChannelLogo().visibility = VISIBLE
                adjustChannelLogoLayout()
            }

            CardState.SEEN -> {
                // Only DEFAULT restores alpha 1, so SEEN followed by LIVE leaves the logo at half
                // alpha.
                getChannelLogo().alpha = 0.5F
                getCsaLogo().alpha = 0.5F
                setPlayOrReloadIcon(true)
            }

            CardState.UNAVAILABLE -> {
                getStateMask()?.visibility = GONE
                getPlayIcon().visibility = GONE
            }

            CardState.DEFAULT -> {
                getStateMask()?.visibility = GONE
                getChannelLogo().alpha = 1F
                getCsaLogo().alpha = 1F
            }

            // FALLBACK changes nothing beyond the shared steps and its mask drawable.
            CardState.FALLBACK -> {
            }
        }
        // Runs for every state, including UNAVAILABLE, whose mask is hidden.
        getStateMask()?.setBackgroundResource(state.drawableRes)
    }

    override fun setVideoCard(displayable: DisplayableVideoCard) {
        // The base bind runs first, so the steps after it win wherever both touch the same view.
        super.setVideoCard(displayable)
        setInEpgMode(displayable.isEpg)
        setDownloadable(displayable.isDownloadable)
        setHeaderTextOrHide(displayable.surTitle)
        setAvailable(displayable.isAvailable)
    }

    override fun setupViews(isDarkTheme: Boolean) {
        headerTextView.setTextColor(
            ContextCompat.getColor(
                context,
                if (isDarkTheme) {
                    R.color.headerTextDark
                } else {
                    R.color.headerTextLight
                }
            )
        )
        // Queues the constraint pass before the base setup runs; the pass itself waits for layout.
        updateConstraints()
        super.setupViews(isDarkTheme)
    }
}
