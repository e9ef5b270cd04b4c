/*
 * Shows a full-area message panel over the player, with main text, secondary text, an action
 * button, a back arrow and a fullscreen toggle, all filled from the Customizer and wired to
 * Listener callbacks. The init block inflates the layout, pads and colours it, and hooks each
 * clickable child to its listener method. Text and button content are read from the customizer
 * only when updateMessage and updateButton are called, and on a configuration change if the
 * customizer asks for it. The fullscreen button's state combines fullScreenEnabled and
 * displayMode, and picture-in-picture switches between a text-only view and the full set of
 * controls.
 */
package fr.telrobex.player.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.component.InterruptionComponent.Customizer
import fr.telrobex.player.ui.component.InterruptionComponent.Listener
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.ContextUtil

/**
 * The customizer and listener are taken directly, so this view can only be created from code and
 * not inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class InterruptionLayout(
    context: Context,
    val customizer: Customizer,
    val listener: Listener
) : ConstraintLayout(context), IFtvControllerItemView {

    /**
     * Starts true, so the fullscreen button is shown until removeControllerItem(FULLSCREEN) turns
     * it off.
     */
    private var fullScreenEnabled = true
    /**
     * Stays null until onDisplayModeChanged. Null counts as any non-Fullscreen mode, so it gives
     * the enter-fullscreen icon.
     */
    private var displayMode: DisplayMode? = null

    /**
     * Each lazy property looks up its child once and keeps that result, so none of them may be
     * read before the inflate call in init.
     */
    private val fullscreenView by lazy { findViewById<ImageButton>(R.id.ftv_player_fullscreen) }
    private val button by lazy { findViewById<AppCompatButton>(R.id.ftv_player_message_button) }
    private val mainTextView by lazy { findViewById<TextView>(R.id.ftv_player_message_text) }
    private val mainTextViewOnly by lazy { findViewById<TextView>(R.id.ftv_player_message_text_only) }
    private val secondaryView by lazy { findViewById<TextView>(R.id.ftv_player_message_secondary) }
    private val backArrow by lazy { findViewById<ImageButton>(R.id.ftv_player_message_back_arrow) }

    init {
        // The view id comes from the customizer rather than the layout.
        id = customizer.id
        // Inflating into this view must happen before the lazy child lookups below run.
        LayoutInflater.from(context).inflate(R.layout.ftv_player_message_view, this)

        val confMargin = getDimen(R.dimen.ftv_player_message_padding)
        setPadding(confMargin, confMargin, confMargin, confMargin)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ftv_player_error_background))
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        button.setOnClickListener { listener.onButtonClick() }
        backArrow.setOnClickListener { listener.onBackClick() }
        fullscreenView.setOnClickListener { listener.onFullScreenClick() }

        makeButtonOnlyFocusableView(context)
    }

    @SuppressLint("NewApi")
    override fun updateDimensions() {
        // Cutout insets apply only while zoomed. Otherwise all three insets are 0 and the back
        // arrow and fullscreen button keep their plain positions.
        val cutout =
            if (listener.isZoomed()) ContextUtil.getSafeCutout(context)
            else null

        // Example: when zoomed with a safe left inset of 80 px and a top inset of 0, the back
        // arrow gets marginStart 80 and topMargin 0.
        val insetLeft = cutout?.safeInsetLeft ?: 0
        val insetRight = cutout?.safeInsetRight ?: 0
        val insetTop = cutout?.safeInsetTop ?: 0

        (mainTextView.layoutParams as LayoutParams).bottomMargin =
            getDimen(R.dimen.ftv_player_message_item_margin)
        (secondaryView.layoutParams as LayoutParams).bottomMargin =
            getDimen(R.dimen.ftv_player_message_item_margin)
        (backArrow.layoutParams as LayoutParams).apply {
            marginStart = insetLeft
            topMargin = insetTop
            // Setting the params back and calling requestLayout below makes the new margins take
            // effect.
            backArrow.layoutParams = this
        }
        backArrow.requestLayout()

        (fullscreenView.layoutParams as LayoutParams).apply {
            marginEnd = insetRight
            fullscreenView.layoutParams = this
        }
        fullscreenView.requestLayout()
    }

    // ----- PRIVATE METHODS ----- //

    private fun refreshFullScreenView() {
        // When enabled, Fullscreen mode shows the exit icon and the deactivate description. Any
        // other mode, null included, shows the enter icon.
        fullscreenView.visibility = if (fullScreenEnabled) VISIBLE else GONE
        if (fullScreenEnabled) {
            fullscreenView?.setImageResource(
                if (DisplayMode.Fullscreen == displayMode) R.drawable.ftv_player_ic_fullscreen_out_ripple
                else R.drawable.ftv_player_ic_fullscreen_in_ripple
            )
            fullscreenView?.contentDescription =
                context.getString(
                    if (DisplayMode.Fullscreen == displayMode) R.string.ftv_player_desc_deactivate_fullscreen
                    else R.string.ftv_player_desc_fullscreen
                )
        }
    }

    /**
     * Restores the controls after picture-in-picture. The button and back arrow are shown again
     * through alpha only, so the visibility set by updateButton and the controller items is kept.
     */
    private fun displayAllViews() {
        refreshFullScreenView()
        button.alpha = 1f
        secondaryView.visibility = VISIBLE
        mainTextView.visibility = VISIBLE
        mainTextViewOnly.visibility = GONE
        backArrow.alpha = 1f
    }

    /**
     * Text-only layout for picture-in-picture. The button and back arrow are hidden with alpha 0
     * instead of GONE, which leaves their own visibility settings untouched.
     */
    private fun displayOnlyMainText() {
        mainTextViewOnly.visibility = VISIBLE
        mainTextView.visibility = GONE
        fullscreenView.visibility = GONE
        button.alpha = 0f
        secondaryView.visibility = GONE
        backArrow.alpha = 0f
    }

    private fun makeButtonOnlyFocusableView(context: Context) {
        if (!AccessibilityUtils.isAccessibilityEnabled(context)) {
            // Without accessibility services, the secondary text is not focusable
            secondaryView.isFocusable = false
            secondaryView.isFocusableInTouchMode = false
        }
    }

    // ----- PUBLIC METHODS ----- //

    fun onPictureInPictureModeChanged(inPipMode: Boolean) {
        if (inPipMode) displayOnlyMainText()
        else displayAllViews()
    }

    fun addControllerItem(item: FtvPlayerControllerItem) {
        if (item == FtvPlayerControllerItem.BACK_ARROW) {
            backArrow.visibility = VISIBLE
        } else if (item == FtvPlayerControllerItem.FULLSCREEN) {
            // Only the flag changes here. The fullscreen button reappears on the next
            // refreshFullScreenView, which runs from onDisplayModeChanged or from leaving
            // picture-in-picture.
            fullScreenEnabled = true
        }
    }

    fun removeControllerItem(item: FtvPlayerControllerItem) {
        if (item == FtvPlayerControllerItem.BACK_ARROW) {
            backArrow.visibility = GONE
        } else if (item == FtvPlayerControllerItem.FULLSCREEN) {
            fullScreenEnabled = false
            refreshFullScreenView()
        }
    }

    fun onDisplayModeChanged(displayMode: DisplayMode?) {
        this.displayMode = displayMode
        refreshFullScreenView()
    }

    /**
     * Copies the six texts and descriptions from the customizer. Nothing is shown until this is
     * called.
     */
    fun updateMessage() {
        mainTextView.text = customizer.mainText
        mainTextView.contentDescription = customizer.mainDesc
        mainTextViewOnly.text = customizer.mainOnlyText
        mainTextViewOnly.contentDescription = customizer.mainOnlyDesc
        secondaryView.text = customizer.secondaryText
        secondaryView.contentDescription = customizer.secondaryDesc
    }

    /**
     * Handle configuration change to update dimensions and refresh the message content if it's required.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateDimensions()
        // Dimensions are recomputed on every change, but the texts are re-read only when the
        // customizer says they may differ, such as strings that depend on configuration.
        if (customizer.shouldRefreshOnConfigChanged()) updateMessage()
    }

    fun updateButton() {
        button.text = customizer.buttonText
        button.contentDescription = customizer.buttonTextDesc
        // The button's text is always set, but it is shown only if the customizer says so.
        button.visibility = if (customizer.shouldShowButton()) VISIBLE else GONE
    }
}
