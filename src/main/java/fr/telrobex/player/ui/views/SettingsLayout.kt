/*
 * Builds the player's settings panel: a main menu with video quality, playback speed and an
 * auto-play switch, plus one detail panel whose radio choices are rebuilt each time quality or
 * speed is opened. The player feeds it track, height and playback state through the public
 * callbacks, and the panel reports every choice, opening and closing through the Listener, which
 * must be set before the view is attached. Attaching to the window slides or fades the menu in.
 * toggleAnim swaps between the main menu and the detail panel. hide slides the panel out on phones
 * or closes it at once on tablets, and the hidden flag makes each close happen once per
 * attachment.
 */
package fr.telrobex.player.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import fr.telrobex.player.anims.AnimManager
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.R
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.QualityUtils.Quality
import fr.telrobex.player.util.UserPrefsUtils

/**
 * Represents the settings view
 */
@SuppressLint("ViewConstructor", "InlinedApi")
class SettingsLayout(context: Context) :
    RelativeLayout(context), IFtvControllerItemView {

    /**
     * Callbacks through which the panel reports choices and closing, and asks whether the
     * auto-play switch is shown and in which state.
     */
    interface Listener {
        fun onSpeedSelected(speed: Float)
        fun onQualitySelected(quality: Quality)
        fun onSettingsClosed()
        fun onQualityOpen()
        fun onSpeedOpen()
        fun shouldDisplayAutoNextView(): Boolean
        fun onAutoPlayChanged(enable: Boolean)
        fun isAutoPlayNextVideo(): Boolean
    }

    /**
     * Read in onAttachedToWindow (loadAutoNextView) and in every click path, so it must be
     * assigned before the view is attached.
     */
    lateinit var listener: Listener

    /**
     * The views below are looked up lazily, so they are only resolved after the layout is inflated
     * in init.
     */
    private val closeView by lazy { findViewById<View>(R.id.settings_close) }
    private val subMenuTitle by lazy { findViewById<TextView>(R.id.settings_sub_menu_title) }
    private val backView by lazy { findViewById<ImageView>(R.id.settings_back) }
    private val titleView by lazy { findViewById<TextView>(R.id.settings_title) }
    private val principalLayout by lazy { findViewById<View>(R.id.settings_principal_layout) }
    private val autoNextView by lazy { findViewById<SwitchCompat>(R.id.settings_auto_next) }
    private val qualityView by lazy { findViewById<View>(R.id.settings_quality_video) }
    /**
     * The quality and speed rows share one item layout, so their label and value are found inside
     * each row rather than from the root.
     */
    private val qualityItemLabel by lazy { qualityView.findViewById<TextView>(R.id.settings_item_label) }
    private val qualityItemValue by lazy { qualityView.findViewById<TextView>(R.id.settings_item_value) }
    private val speedView by lazy { findViewById<View>(R.id.settings_speed_video) }
    private val speedItemLabel by lazy { speedView.findViewById<TextView>(R.id.settings_item_label) }
    private val speedItemValue by lazy { speedView.findViewById<TextView>(R.id.settings_item_value) }
    /**
     * A single RadioGroup hosts either the quality choices or the speed choices, depending on
     * which row was opened last.
     */
    private val detailsView by lazy { findViewById<RadioGroup>(R.id.settings_details) }

    /**
     * Fonts and colours mark the checked choice (bold, normal colour) against the others (regular,
     * grey colour).
     */
    private val fontRegular by lazy {
        ResourcesCompat.getFont(
            context,
            R.font.font_ftv_brown_regular
        )
    }
    private val fontBold by lazy { ResourcesCompat.getFont(context, R.font.font_ftv_brown_bold) }
    private val colorText by lazy { ContextCompat.getColor(context, R.color.ftv_player_white) }
    private val colorTextDisable by lazy {
        ContextCompat.getColor(
            context,
            R.color.ftv_player_grey_settings
        )
    }

    /**
     * Offsets used by the animations. The _120 value is 1.2 screen widths (a 1080 px wide screen
     * gives 1296f), which keeps a view fully off screen. The _30, _180 and _15 values are one, six
     * and half the settings translate dimension.
     */
    private var ANIMATION_TRANSLATION_X_0 = 0f
    /**
     * -1 means no detail panel has been opened yet, 0 means the quality panel and 1 means the
     * speed panel. updateDimensions reads this value.
     */
    private var indexSettingsItemSelected = -1
    private val ANIMATION_TRANSLATION_X_120 = (resources.displayMetrics.widthPixels * 1.2).toFloat()
    private val ANIMATION_TRANSLATION_X_30 =
        toPixel(R.dimen.ftv_player_settings_anim_translate).toFloat()
    private val ANIMATION_TRANSLATION_X_180 =
        (toPixel(R.dimen.ftv_player_settings_anim_translate) * 6).toFloat()
    /**
     * Integer division happens before the float conversion, so an odd pixel size such as 25 gives
     * 12f.
     */
    private val ANIMATION_TRANSLATION_X_15 =
        (toPixel(R.dimen.ftv_player_settings_anim_translate) / 2).toFloat()
    private var qualityList: List<Quality> = emptyList()
    /**
     * -1 until onVideoHeightChanged reports a height. The automatic quality label only adds a
     * height-based suffix when this value is positive.
     */
    private var videoHeight = -1
    private var selectedSpeed = 1f
    /**
     * Stays null until onMediaPlayingStarted reads the stored preference. While it is null,
     * selectVideoQuality ignores every tap.
     */
    private var selectedQuality: Quality? = null
    /**
     * Starts true and is reset in onAttachedToWindow, so hide cannot run before the panel has been
     * shown.
     */
    private var hidden = true

    init {
        LayoutInflater.from(context).inflate(R.layout.ftv_player_settings_view, this)
        setBackgroundResource(R.drawable.ftv_player_settings_view_background)

        // On tablets the panel is a fixed-width box pinned to the end edge. On phones it keeps the
        // params given by its parent.
        if (DeviceUtil.isTabletDevice(context)) {
            val params = FrameLayout.LayoutParams(
                getDimen(R.dimen.ftv_player_settings_view_width),
                LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END
            layoutParams = params
        }

        // close view
        closeView.setOnClickListener {
            // hide is guarded by the hidden flag, so repeated taps during the exit animation do
            // not close the panel twice.
            hide()
        }

        // quality item
        qualityView.setOnClickListener {
            showQualityVideoDetails()
        }

        // speed item
        speedView.setOnClickListener {
            showSpeedDetails()
        }

        // back view
        backView.setOnClickListener {
            // Goes back from the detail panel to the main menu without closing the panel.
            toggleAnim(false)
        }

        refreshPadding()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hidden = false
        // Each attachment reloads the stored speed and falls back to normal speed (1F) when
        // nothing is stored.
        selectedSpeed = UserPrefsUtils.getSelectedSpeed(context) ?: 1F
        // Places the views at their start offsets and then plays the entry animation. Both steps
        // are needed, because the animators start from those offsets.
        doAnimations()
        setQualityVideoText()
        setSpeedVideoText()
        // Re-attaches the auto-play listener, which close() removed on the previous hide.
        loadAutoNextView()
        AccessibilityUtils.doAutoFocus(titleView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation changes alter margins and the automatic quality label, so both are
        // recomputed here.
        updateDimensions()
    }

    override fun onDetachedFromWindow() {
        // Runs the same closing path as the close button, so the Listener is told about the close
        // if it has not been told already.
        hide()
        super.onDetachedFromWindow()
    }

    /**
     * True if at least one of the two rows is shown. With both hidden, the menu holds only the
     * auto-play switch.
     */
    fun shouldBeVisible(): Boolean = qualityView.isVisible || speedView.isVisible

    fun onVideoTrackDetected(trackFormats: ArrayList<TrackFormat>?) {
        qualityList = QualityUtils.getQualityList(trackFormats)
        // The quality row is shown only when more than two qualities exist. For example, a list of
        // exactly two entries hides the row.
        qualityView.isVisible = qualityList.size > 2
        setQualityVideoText()
    }

    fun onVideoHeightChanged(height: Int) {
        videoHeight = height
    }

    fun onMediaPlayingStarted(isLive: Boolean) {
        // Speed choices are hidden for live streams. The stored quality is read here, and this
        // enables quality selection.
        speedView.isVisible = isLive.not()
        selectedQuality = UserPrefsUtils.getSelectedVideoQuality(context)
        refreshPadding()
    }

    /**
     * Check the current quality setting item according to the selected quality
     * @param position position of the selected quality
     */
    private fun checkQualityPosition(position: Int) {
        // Walks every child of the quality panel. Each child's id equals its list index, and the
        // matching child gets the checked state, bold font and normal text colour. If position is
        // -1 (for example, the selected quality is not in the list), every child is shown
        // unchecked.
        var v: View
        var qualityInfoTextView: TextView
        var qualityButton: AppCompatRadioButton
        for (i in 0 until detailsView.childCount) {
            v = detailsView.getChildAt(i)
            qualityInfoTextView = v.findViewById(R.id.qualite_info)
            qualityButton = v.findViewById(R.id.radio_button)
            qualityButton.isChecked = (v.id == position)
            qualityButton.typeface = if (v.id == position) fontBold else fontRegular
            qualityInfoTextView.setTextColor(if (v.id == position) colorText else colorTextDisable)
        }
    }

    override fun updateDimensions() {
        refreshPadding()
        updateQualityText()
        // On phones the automatic quality label depends on orientation. An open quality panel
        // (index 0) is therefore rebuilt so its labels match. The speed panel needs no rebuild.
        if (!DeviceUtil.isTabletDevice(context)
            && detailsView.isVisible
            && indexSettingsItemSelected == 0
        ) {
            setQualityVideoItems()
        }
    }

    /**
     * Close the settings menu
     */
    private fun close() {
        // Puts the main menu back in front, so the next attachment opens on it.
        toggleAnim(false)
        // Removing the switch listener lets the next loadAutoNextView set isChecked without firing
        // onAutoPlayChanged.
        autoNextView.setOnCheckedChangeListener(null)
        listener.onSettingsClosed()
    }

    /**
     * Launch the opening animation an set the initial position of the view
     */
    private fun doAnimations() {
        prepareToAnimate()
        startAnimation()
    }

    /**
     * Format the contentDescription of the speed value: drop the "x" and use a decimal comma.
     */
    private fun getFormattedSpeedValueContentDescription(unformattedDescription: String): String =
        unformattedDescription.replace("x", "").replace(".", ",")

    /**
     * Icon displayed next to the given quality, if any
     */
    private fun getQualityDrawable(quality: Quality): Int? =
        when (quality) {
            // Only the compact quality has an icon. Null makes setQualityVideoItems clear the end
            // drawable.
            Quality.COMPACT -> R.drawable.ftv_player_ic_quality_eco
            else -> null
        }

    /**
     * Transform the speed value into a readable string
     */
    private fun getSpeedLabel(speed: Float): String =
        if (speed == 1f) resources.getString(R.string.ftv_player_settings_default_speed)
        else "x $speed"

    /**
     * Hide the settings menu with an animation
     */
    private fun hide() {
        // Blocks re-entry: hide can be reached from the close button, a selection and detachment.
        if (hidden) return
        hidden = true
        // Phones slide the whole panel from 0 to 1.2 screen widths in 250 ms, and the close logic
        // runs only when that slide ends. Tablets skip the slide.
        if (DeviceUtil.isTabletDevice(context).not()) {
            ObjectAnimator.ofFloat(
                this,
                TRANSLATION_X,
                ANIMATION_TRANSLATION_X_0,
                ANIMATION_TRANSLATION_X_120
            )
                .setDuration(250L).apply {
                    interpolator = AnimManager.reverseInterpolator
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            // Runs close only when the slide finishes, so the Listener hears about
                            // the close after the panel has left the screen.
                            close()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                    })
                    start()
                }
        } else {
            close()
        }
    }

    /**
     * Show the auto play switch element
     */
    private fun loadAutoNextView() {
        // The checked state is set before the listener is attached, so showing the current value
        // does not report a change.
        autoNextView.isVisible = listener.shouldDisplayAutoNextView()
        autoNextView.isChecked = listener.isAutoPlayNextVideo()
        autoNextView.setOnCheckedChangeListener { _, isChecked ->
            listener.onAutoPlayChanged(isChecked)
        }
    }

    /**
     * Set the initial position for the menu opening animation
     */
    private fun prepareToAnimate() {
        // Phone start state: the whole panel is one and a fifth screen widths to the right, the
        // title is shifted left and the main items right by one translate step. startAnimation
        // moves them all back to 0.
        if (DeviceUtil.isTabletDevice(context).not()) {
            translationX = ANIMATION_TRANSLATION_X_120
            titleView.translationX = -ANIMATION_TRANSLATION_X_30
            principalLayout.translationX = ANIMATION_TRANSLATION_X_30
        }
        // The sub-menu title and detail panel are parked off to the right and made transparent,
        // ready for toggleAnim(true).
        subMenuTitle.translationX = ANIMATION_TRANSLATION_X_180
        detailsView.translationX = ANIMATION_TRANSLATION_X_120
        // All four groups start invisible by alpha. Tablets therefore only fade in, with no slide.
        titleView.alpha = 0f
        subMenuTitle.alpha = 0f
        detailsView.alpha = 0f
        principalLayout.alpha = 0f
    }

    /**
     * Adjust padding of the subviews according to the current orientation
     */
    private fun refreshPadding() {
        // Tablet margins go on the panel's own FrameLayout params. The safe casts skip any view
        // whose parent uses another params type.
        val isTablet = DeviceUtil.isTabletDevice(context)
        if (isTablet) {
            val margin = toPixel(R.dimen.ftv_player_settings_view_margin_tr)
            (layoutParams as? FrameLayout.LayoutParams)?.setMargins(
                0,
                margin,
                margin,
                toPixel(R.dimen.ftv_player_settings_view_margin_bottom)
            )
        }
        // Both titles share the same top margin, so the sub-menu title sits exactly where the main
        // title was.
        val titleMarginTop = toPixel(R.dimen.ftv_player_settings_title_margin_top)
        (titleView.layoutParams as? LayoutParams)?.topMargin = titleMarginTop
        (subMenuTitle.layoutParams as? LayoutParams)?.topMargin = titleMarginTop
        val margin = toPixel(R.dimen.ftv_player_settings_item_margin_left)
        val marginRight = toPixel(R.dimen.ftv_player_settings_item_margin_right)
        (titleView.layoutParams as? LayoutParams)?.leftMargin = margin
        (principalLayout.layoutParams as? FrameLayout.LayoutParams)?.setMargins(margin, 0, marginRight, 0)
        // Detail margins are only applied while the detail panel is shown. They are refreshed
        // again when updateDimensions runs with it open.
        if (detailsView.isVisible) {
            val marginLeft = toPixel(R.dimen.ftv_player_settings_details_margin_left)
            val marginRightDetails = toPixel(R.dimen.ftv_player_settings_details_margin_right)
            (detailsView.layoutParams as? FrameLayout.LayoutParams)?.setMargins(
                marginLeft,
                0,
                marginRightDetails,
                0
            )
        }
        // Margin changes on existing params take effect only after a new layout pass.
        requestLayout()
    }

    /**
     * Fire the speed selected listener and update the speed view item
     * @param speed the selected speed
     */
    private fun selectSpeed(speed: Float) {
        // Ignored while the speed row is hidden (live streams) and when the speed is unchanged, so
        // the Listener only hears about real changes.
        if (speedView.visibility == View.GONE) {
            return
        }
        if (selectedSpeed == speed) {
            return
        }
        // Notifies the Listener, updates the row text and then closes the whole panel, so picking
        // a speed ends the settings session.
        listener.onSpeedSelected(speed)
        selectedSpeed = speed
        updateSpeedText()
        hide()
    }

    /**
     * Fire the quality selected listener and update the quality view item
     * @param quality selected quality
     */
    private fun selectVideoQuality(quality: Quality) {
        // Ignored while the row is hidden, before a stored quality is loaded, or when the same
        // quality is tapped again. Any other choice is reported, shown and closes the panel.
        if (qualityView.visibility == View.GONE || selectedQuality == null
            || selectedQuality == quality
        ) {
            return
        }
        listener.onQualitySelected(quality)
        selectedQuality = quality
        updateQualityText()
        hide()
    }

    /**
     * Generates the detail page for quality setting
     */
    private fun setQualityVideoItems() {
        // Rebuilds the quality panel from scratch each time it is opened, so the list reflects the
        // latest track detection and selection.
        detailsView.removeAllViews()
        qualityList.forEachIndexed { index, quality ->
            val v = LayoutInflater.from(context)
                .inflate(R.layout.ftv_player_settings_quality_item_radio, detailsView, false)
            val quality_button = v.findViewById<AppCompatRadioButton>(R.id.radio_button)
            val quality_info = v.findViewById<TextView>(R.id.qualite_info)

            // When automatic is the current choice, the automatic entry always shows the
            // height-based suffix, whatever the orientation.
            quality_button.text = getTextForCurrentQuality(
                quality = quality,
                forceQualityForAutomatic = (selectedQuality == Quality.AUTOMATIC)
            )
            // Uses an empty string when the quality has no extra info line.
            quality_info.text = quality.getInfo(context) ?: ""

            // For example, the third of five entries reads as its title, its info, then "3 sur 5".
            quality_button.contentDescription =
                "${quality_button.text} ${quality_info.text} ${index + 1} sur ${qualityList.size}"

            // A null drawable id stays null through also, so entries without an icon get their end
            // drawable cleared.
            getQualityDrawable(quality)?.let {
                ContextCompat.getDrawable(context, it)
            }.also {
                quality_button.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null)
            }

            // The id is the list index, which lets checkQualityPosition match children by
            // position.
            v.id = index
            detailsView.addView(v)
            // The radio button and its info text both select the quality, so a tap on either line
            // updates the checked state and then applies the choice.
            quality_button.setOnClickListener {
                checkQualityPosition(index)
                selectVideoQuality(quality)
            }

            quality_info.setOnClickListener {
                checkQualityPosition(index)
                selectVideoQuality(quality)
            }

        }
        // Marks the stored choice. If selectedQuality is null or absent from the list, indexOf
        // gives -1 and nothing is checked.
        checkQualityPosition(qualityList.indexOf(selectedQuality))
    }

    /**
     * Update the quality select subview text
     */
    private fun setQualityVideoText() {
        // A hidden row is not updated. updateQualityText keeps the same rule.
        if (qualityView.visibility == View.GONE) {
            return
        }
        qualityItemLabel.text = resources.getString(R.string.ftv_player_settings_qualite_video)
        // Shows the selected quality's label. While nothing is selected, this is an empty string.
        qualityItemValue.text = getTextForCurrentQuality(
            quality = selectedQuality
        )
    }

    /**
     * Generates the detail page for speed settings
     */
    private fun setSpeedItems() {
        // Clears the group's checked id before removing the old children, so no stale selection
        // remains for the new speed buttons.
        detailsView.clearCheck()
        detailsView.removeAllViews()
        // Each inflated view is itself the radio button, unlike quality items, which wrap a button
        // and an info line.
        UserPrefsUtils.SPEED_ARRAY.forEach { speed ->

            val v = LayoutInflater.from(context)
                .inflate(R.layout.ftv_player_settings_speed_item_radio, detailsView, false)

            val radioButton = v as AppCompatRadioButton
            radioButton.text = getSpeedLabel(speed)
            // The id is the speed's first position in SPEED_ARRAY.
            radioButton.id = UserPrefsUtils.SPEED_ARRAY.indexOf(speed)
            // The checked state is set before the listener is attached, so marking the current
            // speed does not call selectSpeed.
            radioButton.isChecked = (speed == selectedSpeed)
            radioButton.typeface = if (radioButton.isChecked) fontBold else fontRegular
            radioButton.contentDescription =
                getFormattedSpeedValueContentDescription(radioButton.text.toString())
            // The RadioGroup unchecks the previous button when another is checked, and this
            // callback then switches that button back to the regular font.
            radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    radioButton.typeface = fontBold
                    selectSpeed(speed)
                } else {
                    radioButton.typeface = fontRegular
                }
            }

            detailsView.addView(radioButton)
        }
    }

    /**
     * Update the speed select subview text
     */
    private fun setSpeedVideoText() {
        // The label is static. Only the value and its accessibility description depend on
        // selectedSpeed.
        speedItemLabel.text = resources.getString(R.string.ftv_player_settings_speed_video)
        updateSpeedText()
    }

    /**
     * Display the quality details and start the animation
     */
    private fun showQualityVideoDetails() {
        // Records that the quality panel is open, so updateDimensions can rebuild it on rotation.
        indexSettingsItemSelected = 0
        subMenuTitle.text = resources.getString(R.string.ftv_player_settings_qualite_video)
        // Items are built before the transition starts, so the panel is populated when toggleAnim
        // makes it visible.
        setQualityVideoItems()
        toggleAnim(true)
        listener.onQualityOpen()
        // The 320 ms focus delay matches the length of the panel transition.
        AccessibilityUtils.doAutoFocus(subMenuTitle, 320L)
    }

    /**
     * Display the speed details and start the animation
     */
    private fun showSpeedDetails() {
        // Index 1 marks the speed panel. updateDimensions does not rebuild it.
        indexSettingsItemSelected = 1
        subMenuTitle.text = resources.getString(R.string.ftv_player_settings_speed_video)
        setSpeedItems()
        toggleAnim(true)
        listener.onSpeedOpen()
        AccessibilityUtils.doAutoFocus(subMenuTitle, 320L)
    }

    /**
     * Start the opening animation
     */
    private fun startAnimation() {
        // Title and main items fade in together over 320 ms on every device type.
        val alphaTitle = ObjectAnimator.ofFloat(titleView, ALPHA, 0f, 1f).setDuration(320L)
        val alphaPrincipalAnim =
            ObjectAnimator.ofFloat(principalLayout, ALPHA, 0f, 1f).setDuration(320L)
        alphaTitle.interpolator = LinearInterpolator()
        alphaPrincipalAnim.interpolator = LinearInterpolator()
        val transAnimSettings = AnimatorSet()
        // play(...).with(...) makes every animator added to this builder start together.
        val play = transAnimSettings.play(alphaTitle).with(alphaPrincipalAnim)
        // Phones also slide the panel in from the right over 250 ms, and the title and items drift
        // in from opposite sides over 320 ms.
        if (DeviceUtil.isTabletDevice(context).not()) {
            val translationX = ObjectAnimator.ofFloat(
                this,
                TRANSLATION_X,
                ANIMATION_TRANSLATION_X_120,
                ANIMATION_TRANSLATION_X_0
            ).setDuration(250L)
            val transTitleAnim = ObjectAnimator.ofFloat(
                titleView,
                TRANSLATION_X,
                -ANIMATION_TRANSLATION_X_30,
                ANIMATION_TRANSLATION_X_0
            ).setDuration(320L)
            val transPrincipalAnim = ObjectAnimator.ofFloat(
                principalLayout,
                TRANSLATION_X,
                ANIMATION_TRANSLATION_X_30,
                ANIMATION_TRANSLATION_X_0
            ).setDuration(320L)
            transTitleAnim.interpolator = AnimManager.customInterpolator
            transPrincipalAnim.interpolator = AnimManager.customInterpolator
            translationX.interpolator = AnimManager.customInterpolator

            play.with(translationX).with(transTitleAnim).with(transPrincipalAnim)
        }
        transAnimSettings.start()
    }

    /**
     * Convert a resource dimension into pixel
     * @param dimen the dimension to convert
     */
    private fun toPixel(@DimenRes dimen: Int): Int = resources.getDimensionPixelSize(dimen)

    /**
     * Toggle between the main menu and the details panel according to the [show] value
     * @param show true to open the details panel, false to go back to the main menu
     */
    private fun toggleAnim(show: Boolean) {
        // Each animator is mirrored by show. Opening fades the main title and items from 1 to 0
        // and the detail views from 0 to 1. Closing runs the same values in reverse.
        val alphaTitle =
            ObjectAnimator.ofFloat(titleView, ALPHA, if (show) 1f else 0f, if (show) 0f else 1f)
                .setDuration(320L)
        val alphaPrincipalAnim = ObjectAnimator.ofFloat(
            principalLayout,
            ALPHA,
            if (show) 1f else 0f,
            if (show) 0f else 1f
        ).setDuration(320L)
        val alphaDetailsAnim =
            ObjectAnimator.ofFloat(detailsView, ALPHA, if (show) 0f else 1f, if (show) 1f else 0f)
                .setDuration(320L)
        // On tablets the sub-menu title fades in 100 ms instead of 320 ms.
        val alphaSubMenuTitleAnim = ObjectAnimator.ofFloat(
            subMenuTitle, ALPHA,
            if (show) 0f else 1f, if (show) 1f else 0f
        ).setDuration(if (DeviceUtil.isTabletDevice(context)) 100L else 320L)
        alphaTitle.interpolator = LinearInterpolator()
        alphaPrincipalAnim.interpolator = LinearInterpolator()
        alphaDetailsAnim.interpolator = LinearInterpolator()
        alphaSubMenuTitleAnim.interpolator = LinearInterpolator()
        // Tablets use smaller slide distances: one translate step for the sub-menu title and half
        // a step for the main title. Phones use six steps for both.
        val subMenuTranslation =
            if (DeviceUtil.isTabletDevice(context)) ANIMATION_TRANSLATION_X_30 else ANIMATION_TRANSLATION_X_180
        val titleViewTranslation =
            if (DeviceUtil.isTabletDevice(context)) ANIMATION_TRANSLATION_X_15 else ANIMATION_TRANSLATION_X_180
        // The sub-menu title and details come in from the right while the main title and items
        // leave to the left, and closing runs them back the other way.
        val transSubMenuAnim = ObjectAnimator.ofFloat(
            subMenuTitle,
            TRANSLATION_X,
            if (show) subMenuTranslation else ANIMATION_TRANSLATION_X_0,
            if (show) ANIMATION_TRANSLATION_X_0 else subMenuTranslation
        ).setDuration(if (DeviceUtil.isTabletDevice(context)) 100L else 320L)
        val transDetailAnim = ObjectAnimator.ofFloat(
            detailsView,
            TRANSLATION_X,
            if (show) ANIMATION_TRANSLATION_X_120 else ANIMATION_TRANSLATION_X_0,
            if (show) ANIMATION_TRANSLATION_X_0 else ANIMATION_TRANSLATION_X_120
        ).setDuration(320L)
        val transTitleAnim = ObjectAnimator.ofFloat(
            titleView,
            TRANSLATION_X,
            if (show) ANIMATION_TRANSLATION_X_0 else -titleViewTranslation,
            if (show) -titleViewTranslation else ANIMATION_TRANSLATION_X_0
        ).setDuration(320L)
        // The main items slide a full 1.2 screen widths to the left, so they are fully off screen
        // while the details are shown.
        val transPrincipalAnim = ObjectAnimator.ofFloat(
            principalLayout,
            TRANSLATION_X,
            if (show) ANIMATION_TRANSLATION_X_0 else -ANIMATION_TRANSLATION_X_120,
            if (show) -ANIMATION_TRANSLATION_X_120 else ANIMATION_TRANSLATION_X_0
        ).setDuration(320L)
        // Incoming and outgoing groups use opposite interpolators, and which is which swaps with
        // the direction.
        transSubMenuAnim.interpolator =
            if (show) AnimManager.customInterpolator else AnimManager.reverseInterpolator
        transDetailAnim.interpolator =
            if (show) AnimManager.customInterpolator else AnimManager.reverseInterpolator
        transPrincipalAnim.interpolator =
            if (show) AnimManager.reverseInterpolator else AnimManager.customInterpolator
        transTitleAnim.interpolator =
            if (show) AnimManager.reverseInterpolator else AnimManager.customInterpolator
        // The outgoing group starts at once and the incoming group 100 ms later: details lag on
        // open, and the main menu lags on close.
        alphaPrincipalAnim.startDelay = if (show) 0L else 100L
        alphaTitle.startDelay = if (show) 0L else 100L
        alphaSubMenuTitleAnim.startDelay = if (show) 100L else 0L
        alphaDetailsAnim.startDelay = if (show) 100L else 0L
        transTitleAnim.startDelay = if (show) 0L else 100L
        transPrincipalAnim.startDelay = if (show) 0L else 100L
        transDetailAnim.startDelay = if (show) 100L else 0L
        transSubMenuAnim.startDelay = if (show) 100L else 0L
        // All eight animators start together in one set, and their start delays create the
        // stagger.
        AnimatorSet().apply {
            play(alphaTitle).with(alphaPrincipalAnim).with(alphaSubMenuTitleAnim)
                .with(alphaDetailsAnim)
                .with(transTitleAnim).with(transPrincipalAnim).with(transSubMenuAnim)
                .with(transDetailAnim)
            // Visibility is switched at the set's edges: details appear as opening starts, and are
            // hidden only after closing ends.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // After closing, the detail views are set GONE, so only the main menu takes
                    // part in layout and accessibility. Focus returns to the main title.
                    if (!show) {
                        subMenuTitle.isVisible = false
                        detailsView.isVisible = false
                        backView.isVisible = false
                        AccessibilityUtils.doAutoFocus(titleView, 320L)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    // Details must be visible before their fade-in, or the animation would run
                    // unseen.
                    if (show) {
                        detailsView.isVisible = true
                        subMenuTitle.isVisible = true
                        backView.isVisible = true
                    } else {
                        // The back arrow is made invisible at once, which keeps its space in the
                        // layout during the close animation.
                        backView.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Update the quality setting subview
     */
    private fun updateQualityText() {
        if (qualityView.visibility == View.GONE) {
            return
        }
        // Refreshes only the value. On rotation the automatic suffix can appear or disappear here.
        qualityItemValue.text = getTextForCurrentQuality(selectedQuality)
    }

    /**
     * Builds the row's spoken text from its label and value. For example, a value of "x 1.5"
     * becomes " 1,5".
     */
    private fun updateSettingsSpeedContentDescription() {
        val speedValue = getFormattedSpeedValueContentDescription(speedItemValue.text.toString())
        speedView.contentDescription = "${speedItemLabel.text} $speedValue"
    }

    /**
     * Label of the given quality. If the quality Auto is selected, the quality matching the
     * current video height is appended
     * @param forceQualityForAutomatic always display the quality height, even when the device
     * is a phone and not in landscape mode
     */
    private fun getTextForCurrentQuality(
        quality: Quality?,
        forceQualityForAutomatic: Boolean = false
    ): String {
        // A null quality falls through to the else branch and gives an empty string.
        var qualityText = ""

        if (quality == Quality.AUTOMATIC) {
            qualityText = resources
                .getString(fr.telrobex.player.R.string.ftv_player_settings_qualite_video_automatique)

            // The height-based suffix is added when forced, in landscape or on a tablet. So a
            // phone in portrait shows only the plain automatic label.
            if (forceQualityForAutomatic ||
                (DeviceUtil.isLandscape(context) || DeviceUtil.isTabletDevice(context))
            ) {
                // No suffix is added while videoHeight is still -1 or 0. For example, a height of
                // 720 adds the title of the quality for 720 in parentheses.
                val qualityForHeight = if (videoHeight > 0) QualityUtils.getQuality(videoHeight) else null
                qualityForHeight?.let {
                    qualityText += " (${it.getTitle(context)})"
                }
            }
        } else {
            qualityText = quality?.getTitle(context) ?: ""
        }
        return qualityText
    }

    /**
     * Update the speed setting subview
     */
    private fun updateSpeedText() {
        // The value reads as the default speed text at 1f, or as, for example, "x 1.5". The
        // accessibility description is rebuilt from it.
        speedItemValue.text = getSpeedLabel(selectedSpeed)
        updateSettingsSpeedContentDescription()
    }

    /**
     * Empty companion.
     */
    companion object
}
