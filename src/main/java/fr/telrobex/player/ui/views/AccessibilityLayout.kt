/*
 * A dark full-panel view that lists the detected audio tracks and subtitle tracks as two radio
 * groups, with an extra "none" entry for subtitles. Callers pass the detected lists through the
 * two detect methods and the current choices through the two select methods. The view caches these
 * lists and choices, and rebuilds a group only when the list content changes or the checked button
 * no longer matches the cached choice. Taps on a button are only reported through Listener. The
 * cached choice changes only when the caller feeds it back through the select methods. On attach,
 * both groups are rebuilt from the cache and focus is placed. Padding and the guideline are
 * reapplied on configuration changes and through updateDimensions.
 */
package fr.telrobex.player.ui.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children

import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.extensions.icon
import fr.telrobex.player.extensions.getDimen
import fr.telrobex.player.ui.R
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.ContextUtil
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.logger.Log

@SuppressLint("ViewConstructor", "InlinedApi")
class AccessibilityLayout(context: Context) : ConstraintLayout(context), IFtvControllerItemView {

    /**
     * Receives every user action from this panel; while it is null, those actions are dropped.
     */
    var listener: Listener? = null

    private val fontRegular by lazy { ResourcesCompat.getFont(context, R.font.font_ftv_brown_regular) }
    private val fontBold by lazy { ResourcesCompat.getFont(context, R.font.font_ftv_brown_bold) }
    private val textColor by lazy { ContextCompat.getColor(context, R.color.ftv_player_accessibility_text) }
    private val disabledString by lazy { resources.getString(R.string.ftv_player_subtitle_dialog_none_text) }

    /**
     * These lists are the caller's own list objects, stored by reference in the detect methods, so
     * clear() empties the caller's list too.
     */
    private var subtitlesTrackCodesEnabled: ArrayList<TrackFormat> = ArrayList()
    /**
     * Null means no explicit subtitle choice, which checks the "none" entry.
     */
    private var subtitlesTrackCodeSelected: TrackFormat? = null
    private var audioTrackCodesEnabled: ArrayList<TrackFormat> = ArrayList()
    private var audioTrackCodeSelected: TrackFormat? = null

    private val audioRadioGroup by lazy { findViewById<RadioGroup>(R.id.accessibility_audio_radio) }
    private val subtitlesRadioGroup by lazy { findViewById<RadioGroup>(R.id.accessibility_subtitles_radio) }
    private val closeView by lazy { findViewById<View>(R.id.accessibility_close) }
    private val settingsView by lazy { findViewById<TextView>(R.id.accessibility_settings) }
    /**
     * This is nullable because findViewById returns null when the inflated layout has no such
     * guideline; setPadding skips it in that case.
     */
    private val verticalGuideline by lazy { findViewById<Guideline?>(R.id.ftv_accessibility_guideline) }

    init {
        // The layout must be inflated before any of the lazy findViewById properties below are
        // first read.
        LayoutInflater.from(getContext()).inflate(R.layout.include_ftv_accessibility, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ftv_player_dark))
        setPadding()
        // Both groups share one handler, which switches the checked button to the bold font and
        // every other button to the regular font.
        audioRadioGroup.setOnCheckedChangeListener { radioGroup, id -> onCheckChanged(radioGroup, id) }
        subtitlesRadioGroup.setOnCheckedChangeListener { radioGroup, id -> onCheckChanged(radioGroup, id) }

        closeView.setOnClickListener { listener?.onAccessibilityClosed() }
        settingsView.setOnClickListener {
            try {
                val activity: Activity? = ContextUtil.getActivity(context)
                // When no Activity is found, nothing is launched, but the listener is still
                // notified. If the launch throws, the catch below logs the error and the listener
                // is skipped.
                activity?.startActivityForResult(Intent("android.settings.CAPTIONING_SETTINGS"), 0)
                listener?.onAccessibilitySettings()
            } catch (ex: Exception) {
                Log.e(this::class.java.simpleName, "Exception when starting captioning settings: " + ex.message)
            }
        }
        // Underlines the whole settings label taken from the layout, from index 0 to its full
        // length.
        val spannableString = SpannableString(settingsView.text)
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        settingsView.text = spannableString
    }

    private fun createAccessibilityTitleView(resId: Int): TextView {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.ftv_player_accessibility_title_marginleft)
        return TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ftv_player_accessibility_title))
            setTextColor(textColor)
            text = context.getString(resId)
            typeface = ResourcesCompat.getFont(context, R.font.font_ftv_brown_bold)
            this.layoutParams = layoutParams
        }
    }

    /**
     * Falls back to the first entry when nothing is selected or the selection is not in the
     * current list. With tracks [A,B] and selection C, this returns true.
     */
    private fun isDefaultAudioTrackSelected(audioTracks: ArrayList<TrackFormat>) =
        audioTrackCodeSelected == null || audioTrackCodeSelected !in audioTracks

    private fun isDefaultSubtitleTrackSelected(subtitleTracks: ArrayList<TrackFormat>) =
        subtitlesTrackCodeSelected == null || subtitlesTrackCodeSelected !in subtitleTracks

    /**
     * Moves focus to the first audio entry, or else to the first subtitle entry
     */
    private fun manageAutoFocus() {
        val viewToFocus = when {
            // Child 0 is the title TextView, because both detect methods add the title before any
            // radio button.
            audioRadioGroup.childCount > 0 -> audioRadioGroup.getChildAt(0) // AutoFocus on audio checkbox
            subtitlesRadioGroup.childCount > 0 -> subtitlesRadioGroup.getChildAt(0) // AutoFocus on subtitle checkbox
            else -> null
        }
        AccessibilityUtils.doAutoFocus(viewToFocus)
    }

    private fun onCheckChanged(radioGroup: RadioGroup, id: Int = radioGroup.checkedRadioButtonId) {
        // The title TextView is not an AppCompatRadioButton, so the safe cast skips it.
        radioGroup.children.forEach { view ->
            (view as? AppCompatRadioButton)?.typeface = when (view.id) {
                id -> fontBold
                else -> fontRegular
            }
        }
    }

    /**
     * Return true if settings view should be displayed
     * Settings views should be visible only on tablet / fullscreen mode, and only when subtitles are available
     */
    private fun shouldDisplaySettingsView(fullScreenEnabled: Boolean) = (fullScreenEnabled || DeviceUtil.isTabletDevice(context)) && subtitlesTrackCodesEnabled.size > 0

    /**
     * Button ids equal list indices, so a checked id of 0 means the first track. If that is
     * checked while the cached choice is another track, the menu is rebuilt even when the list
     * content is unchanged.
     */
    private fun shouldRefreshAudioMenu(audioTracksDetected: ArrayList<TrackFormat>) = !audioTracksDetected.toTypedArray().contentEquals(audioTrackCodesEnabled.toTypedArray()) ||
            audioRadioGroup.checkedRadioButtonId == 0 && audioTrackCodesEnabled.size > 0 && audioTrackCodeSelected != audioTrackCodesEnabled[0]

    /**
     * Id 0 here is the "none" entry. If it is checked while a track is selected, the group is
     * rebuilt to show that track.
     */
    private fun shouldRefreshSubtitlesMenu(subtitleTracksDetected: ArrayList<TrackFormat>) = !subtitleTracksDetected.toTypedArray().contentEquals(subtitlesTrackCodesEnabled.toTypedArray()) ||
            subtitlesRadioGroup.checkedRadioButtonId == 0 && subtitlesTrackCodeSelected != null

    /**
     * Only the cached state is reset; existing buttons stay until the next detect call finds a
     * different list.
     */
    fun clear() {
        subtitlesTrackCodesEnabled.clear()
        subtitlesTrackCodeSelected = null
        audioTrackCodesEnabled.clear()
        audioTrackCodeSelected = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This passes the cached list itself, so the content comparison is equal. A rebuild
        // happens only when the checked button disagrees with the cached choice.
        onAudioTrackDetected(audioTrackCodesEnabled)
        onSubtitlesTrackDetected(subtitlesTrackCodesEnabled)
        manageAutoFocus()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        setPadding()
    }

    override fun updateDimensions() = setPadding()

    // region Audio
    fun onAudioTrackDetected(trackFormats: ArrayList<TrackFormat>?) {
        // An early return here also leaves the check state and fonts untouched.
        if (trackFormats == null || !shouldRefreshAudioMenu(trackFormats)) return
        audioTrackCodesEnabled = trackFormats
        audioRadioGroup.removeAllViews()
        // clearCheck sets the group's checked id to -1, so the stale id of a removed button is not
        // carried over.
        audioRadioGroup.clearCheck()
        val audioTitleView = createAccessibilityTitleView(R.string.ftv_player_accessibility_dialog_audio_text)
        audioRadioGroup.addView(audioTitleView)
        for (index in audioTrackCodesEnabled.indices) {
            val trackFormat = audioTrackCodesEnabled[index]
            (LayoutInflater.from(getContext()).inflate(R.layout.item_accessibility_radio, audioRadioGroup, false) as AppCompatRadioButton).apply {
                audioRadioGroup.addView(this)
                // The button id is the list index, which lets checkedRadioButtonId map back to a
                // track.
                id = index
                text = trackFormat.name
                contentDescription = trackFormat.contentDescription
                // With tracks [A,B,C] and selection B, only id 1 is checked. With a null
                // selection, id 0 is checked.
                isChecked = isDefaultAudioTrackSelected(trackFormats) && index == 0 || trackFormat == audioTrackCodeSelected
                // The listener is attached after isChecked is set, so the initial check made while
                // building does not call onAudioSelected.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        listener?.onAudioSelected(trackFormat)
                    }
                }
                val drawable = trackFormat.icon
                // A null icon becomes 0, which means no drawable at the end position.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable ?: 0, 0)
            }
        }
        // The default argument reads the group's current checked id.
        onCheckChanged(audioRadioGroup)
    }

    fun onAudioTrackSelected(trackFormat: TrackFormat?) {
        audioTrackCodeSelected = trackFormat
    }

    // endregion

    // region Subtitles
    fun onSubtitlesTrackDetected(trackCodes: ArrayList<TrackFormat>?, fullScreenEnabled: Boolean = false) {
        // As with audio, an early return here also skips the settings visibility update at the
        // end.
        if (trackCodes == null || !shouldRefreshSubtitlesMenu(trackCodes)) return
        subtitlesTrackCodesEnabled = trackCodes
        subtitlesRadioGroup.removeAllViews()
        subtitlesRadioGroup.clearCheck()

        // An empty list leaves the group without a title and without a "none" entry.
        if (!subtitlesTrackCodesEnabled.isEmpty()) {
            val subtitleTitleView = createAccessibilityTitleView(R.string.ftv_player_accessibility_dialog_subtitle_text)
            subtitlesRadioGroup.addView(subtitleTitleView)

            // Index 0 is the "none" entry, the following ones map to the detected tracks
            for (index in 0..subtitlesTrackCodesEnabled.size) {
                (LayoutInflater.from(getContext()).inflate(R.layout.item_accessibility_radio, subtitlesRadioGroup, false) as AppCompatRadioButton).apply {
                    subtitlesRadioGroup.addView(this)
                    id = index
                    text = if (index == 0) disabledString else subtitlesTrackCodesEnabled[index - 1].name
                    contentDescription = if (index == 0) disabledString else subtitlesTrackCodesEnabled[index - 1].contentDescription
                    // An entry at index > 0 compares the track at index-1. Selecting EN checks id
                    // 2.
                    isChecked = isDefaultSubtitleTrackSelected(trackCodes) && index == 0 || index > 0 && subtitlesTrackCodesEnabled[index - 1] == subtitlesTrackCodeSelected
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) {
                            // Choosing "none" reports null as the subtitle track.
                            listener?.onSubtitleSelected(if (index > 0) subtitlesTrackCodesEnabled[index - 1] else null)
                        }
                    }
                    if (index > 0) {
                        val drawable = subtitlesTrackCodesEnabled[index - 1].icon
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable ?: 0, 0)
                    }
                }
            }
            onCheckChanged(subtitlesRadioGroup)
        }
        // Calls from onAttachedToWindow use the default fullScreenEnabled=false, so there only a
        // tablet shows the settings link.
        settingsView.visibility = if (shouldDisplaySettingsView(fullScreenEnabled)) VISIBLE else GONE
    }

    fun onSubtitlesTrackSelected(trackFormat: TrackFormat?) {
        subtitlesTrackCodeSelected = trackFormat
    }

    /**
     * This re-evaluates only the settings link visibility, for example after a fullscreen toggle.
     * It needs at least one subtitle track for the link to be shown.
     */
    fun setFullScreenEnabled(enabled: Boolean) {
        settingsView.visibility = if (shouldDisplaySettingsView(enabled)) VISIBLE else GONE
    }

    // endregion

    fun setPadding() {
        // Only left and bottom padding are applied; top and right padding are set to zero.
        setPadding(getDimen(R.dimen.ftv_player_accessibility_padding_left), 0, 0, getDimen(R.dimen.ftv_player_accessibility_padding_bottom))
        verticalGuideline?.apply {
            // The resource holds a whole-number percentage that is divided by 100. For example, 40
            // becomes 0.4 of the width.
            val percent = context.resources.getInteger(R.integer.ftv_player_accessibility_guideline_percent).toFloat() / 100
            setGuidelinePercent(percent)
        }
        // requestLayout makes the new padding and guideline position take effect.
        requestLayout()
    }

    interface Listener {
        fun onAccessibilityClosed()
        fun onAccessibilitySettings()
        fun onAudioSelected(track: TrackFormat)
        fun onSubtitleSelected(track: TrackFormat?)
    }
}
