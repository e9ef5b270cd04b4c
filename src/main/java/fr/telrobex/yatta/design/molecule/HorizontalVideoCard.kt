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

import fr.telrobex.yatta.design.R.color as ColorIds2
import unnamed.CsaDrawableRes
import fr.telrobex.yatta.design.R.layout as LayoutIds
import unnamed.ResourceIds
import unnamed.VideoDisplayable
import fr.telrobex.yatta.design.R.id as ViewIds
import unnamed.doOnLayoutReady

class HorizontalVideoCard : VideoCard {
    /**
     * DEFAULT keeps resource 0, and setBackgroundResource(0) removes the state mask background.
     */
    enum class CardState(@DrawableRes val drawableRes: Int = 0) {
        DEFAULT,
        SEEN(CsaDrawableRes.seenStateBackground),
        LIVE(CsaDrawableRes.liveStateBackground),
        FALLBACK(CsaDrawableRes.fallbackStateBackground),
        UNAVAILABLE(CsaDrawableRes.unavailableStateBackground)
    }

    companion object {
        /**
         * Multiplies the logo's current layout size; for example 40 by 24 px becomes 80 by 48 px.
         */
        const val UNAVAILABLE_CARD_LOGO_SCALE = 2
    }
    /**
     * Stays null until setState is first called.
     */
    private var state: CardState? = null
    private val headerTextView by lazy { findViewById<TextView>(ViewIds.viewId22) }
    private val checkboxImageView by lazy { findViewById<AppCompatImageView>(ViewIds.viewId07) }
    private val guidelineRight by lazy { findViewById<Guideline>(ViewIds.viewId21) }
    private val cardView by lazy { findViewById<CardView>(ViewIds.viewId05) }
    /**
     * Read once, with references resolved; the resource must hold a float value.
     */
    private val guideLineRightPercent: Float by lazy {
        TypedValue()
            .also { resources.getValue(ResourceIds.RESOURCE_ID_1, it, true) }
            .float
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    private fun updateConstraints() {
        // Positions and heights are only valid after layout, so the constraint change is deferred.
        doOnLayoutReady { applyLayoutConstraints() }
    }

    private fun applyLayoutConstraints() {
        val cardViewBottom = cardView.y + cardView.height

        val videoInformationBottom = videoInformation.y + videoInformation.height
        val margin = resources.getDimensionPixelSize(ResourceIds.RESOURCE_ID_7)

        val constraintSet = ConstraintSet()
        // Cloning keeps every existing constraint, so only the divider's top is changed.
        constraintSet.clone(this@HorizontalVideoCard)
        // The divider hangs under the card unless the information block plus margin reaches it.
        // For example, with a card bottom of 200, an information bottom of 180 and a margin of 16,
        // 196 is less than 200, so it goes under the card. With a margin of 24 it goes under the
        // information block.
        val position = if (videoInformationBottom + margin < cardViewBottom) cardView else videoInformation
        constraintSet.connect(
            ViewIds.viewId14,
            ConstraintSet.TOP,
            position.id,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.applyTo(this@HorizontalVideoCard)
    }

    private fun adjustChannelLogoLayout() {
        (channelLogo.layoutParams as FrameLayout.LayoutParams)
            .also {
                it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                it.width *= UNAVAILABLE_CARD_LOGO_SCALE
                it.height *= UNAVAILABLE_CARD_LOGO_SCALE
                it.leftMargin = resources.getDimensionPixelSize(ResourceIds.RESOURCE_ID_6)
                it.bottomMargin = resources.getDimensionPixelSize(ResourceIds.RESOURCE_ID_6)
            }
    }

    private fun setAvailable(isAvailable: Boolean) {
        if (!isAvailable) {
            setState(CardState.UNAVAILABLE)
        } else {
            setState(CardState.DEFAULT)
        }
    }

    private fun setChannelLogoVisibility(visible: Boolean) {
        channelLogo.visibility = if (visible) VISIBLE else GONE
    }

    private fun setDownloadable(visible: Boolean) {
        downloadButton?.visibility = if (visible) VISIBLE else GONE
        // The checkbox is hidden on every bind, whatever the download flag.
        checkboxImageView.visibility = GONE
        // With no download button the guideline moves to 100%, giving the content the full width.
        guidelineRight.setGuidelinePercent(if (!visible) 1.0F else guideLineRightPercent)
    }

    private fun setHeaderTextOrHide(text: String?) {
        // Non-null text does not make the header visible; that is left to setInEpgMode, which runs
        // earlier.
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
            videoInformation.setInEpgMode(true)
        } else {
            setChannelLogoVisibility(true)
            setHeaderVisibility(false)
        }
    }

    override fun getLayoutId(): Int = LayoutIds.molecule_horizontal_video_card

    /**
     * Each override looks the view up again on every access rather than caching it.
     */
    override val videoBackgroundImage: ThumbnailBackgroundViewMobile
        get() = findViewById(ViewIds.viewId04)

    override val videoInformation: HorizontalVideoInformation
        get() = findViewById(ViewIds.viewId32)

    override val csaLogo: CsaLogo
        get() = findViewById(ViewIds.viewId10)

    override val channelLogo: ChannelLogo
        get() = findViewById(ViewIds.viewId06)

    override val progressBar: VideoProgressBar?
        get() = findViewById(ViewIds.viewId33)

    override val labelStamp: LabelStamp
        get() = findViewById(ViewIds.viewId23)

    /**
     * This card has no overlay, fallback text, event icon or delete icon, so these stay null.
     */
    override val overlayImageView: ShapeableImageView? = null
    override val overlayTextView: TextView? = null
    override val fallBackTextView: TextView? = null
    override val stateMask: View?
        get() = findViewById(ViewIds.viewId29)

    override val playIcon: AppCompatImageView
        get() = findViewById(ViewIds.viewId28)

    override val mask: View
        get() = findViewById(ViewIds.viewId24)

    override val divider: View?
        get() = findViewById(ViewIds.viewId14)

    override val downloadButton: DownloadButton?
        get() = findViewById(ViewIds.viewId15)

    override val completionMask: View
        get() = findViewById(ViewIds.viewId08)

    override val eventIcon: EventSquare? = null

    override val deleteIcon: ImageView? = null

    fun setLabelVisibility(visible: Boolean) {
        labelStamp.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The mask and play icon are first made visible, then each state hides what it does not use,
     * so this order matters.
     */
    fun setState(state: CardState) {
        this.state = state
        stateMask?.visibility = VISIBLE
        playIcon.visibility = VISIBLE
        when (state) {
            CardState.LIVE -> {
                channelLogo.visibility = VISIBLE
                adjustChannelLogoLayout()
            }

            CardState.SEEN -> {
                channelLogo.alpha = 0.5F
                csaLogo.alpha = 0.5F
                setPlayOrReloadIcon(true)
            }

            CardState.UNAVAILABLE -> {
                stateMask?.visibility = GONE
                playIcon.visibility = GONE
            }

            CardState.DEFAULT -> {
                stateMask?.visibility = GONE
            }

            CardState.FALLBACK -> {
            }
        }
        // Applied for every state; FALLBACK differs from the others only through this background.
        stateMask?.setBackgroundResource(state.drawableRes)
    }

    override fun setVideoCard(displayable: VideoDisplayable) {
        // The base binding runs first so the calls below adjust what it set.
        super.setVideoCard(displayable)
        setInEpgMode(displayable.isEpg)
        setDownloadable(displayable.isDownloadable)
        // Runs after setInEpgMode so that a null header hides it even in EPG mode.
        setHeaderTextOrHide(displayable.headerText)
        // Runs last and always calls setState, with DEFAULT or UNAVAILABLE, on every bind.
        setAvailable(displayable.isAvailable)
    }

    override fun setupViews(isDark: Boolean) {
        headerTextView.setTextColor(
            ContextCompat.getColor(
                context,
                if (isDark) {
                    ColorIds2.headerTextDark
                } else {
                    ColorIds2.headerTextLight
                }
            )
        )
        // Queued before the base setup; the constraint pass itself waits for layout.
        updateConstraints()
        super.setupViews(isDark)
    }
}
