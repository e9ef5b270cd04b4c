/*
 * Adapts the shared highlight timeline to TV remotes. The view is shown and focusable only when
 * highlights exist and accessibility is off. Gaining focus picks the pin nearest the seek bar
 * position, the left and right keys step between enabled pins, and enter or center reports the
 * chosen highlight and hides the view. Losing focus, or the controls hiding, clears the tile and
 * the selection.
 */
package fr.telrobex.player.tv.highlight

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.ui.views.HighlightView
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.TimeshiftUtil
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList
import kotlin.math.abs

class TvHighlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HighlightView(context, attrs, defStyleAttr) {

    /**
     * Pins keep their vertical position and are scaled to 1.1 when selected and 0.9 when
     * unselected.
     */
    override fun getPinYTranslation() = 0f

    override val pinSelectedScale = 1.1f

    override val pinUnselectedScale = 0.9f

    override fun inflate(displayMode: DisplayMode) {
        super.inflate(displayMode)
        initFocusListener()
        // Set after super.inflate so that this value is the one left in place.
        controllerHorizontalSpace = 0
    }

    override fun updateHighlightList(highlightList: HighlightList?, displayMode: DisplayMode) {
        // A null list, an empty list or accessibility being on all hide the view and take it out
        // of the focus order.
        if (!highlightList?.highlights.isNullOrEmpty() && !AccessibilityUtils.isAccessibilityEnabled(context)) {
            enableFeature()
        } else {
            disableFeature()
        }
        super.updateHighlightList(highlightList, displayMode)
    }

    override fun onProgressChanged(videoPosition: Int, videoDuration: Int, isFromUser: Boolean): Boolean {
        // Pins are moved only for progress that comes from playback, not from the user.
        if (!isFromUser) {
            movePins()
        }
        return super.onProgressChanged(videoPosition, videoDuration, isFromUser)
    }

    fun onStartTrackingTouch() {
        hidePlayLayout()
    }

    fun onControlsHidden() {
        removeFocus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys are handled only while this view holds focus, and only on press, not release.
        if (isFocused && event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    focusNextHighlight()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    focusPreviousHighlight()
                    return true
                }
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    selectedHighlight?.let {
                        listener?.onHighlightTileClicked(it, HighlightLocation.TIMELINE)
                    }
                    // The view hides even when no highlight is selected.
                    hide()
                    return true
                }
                else -> return super.onKeyDown(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun enableFeature() {
        this.visibility = View.VISIBLE
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun disableFeature() {
        this.visibility = View.GONE
        isFocusable = false
        isFocusableInTouchMode = false
    }

    private fun initFocusListener() {
        setOnFocusChangeListener { v, hasFocus -> handleFocusChange(v, hasFocus) }
    }

    private fun handleFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusClosestPin()
        } else {
            removeFocus()
        }
    }

    private fun removeFocus() {
        hideHighlightTile()
        selectedHighlight = null
    }

    private fun focusClosestPin() {
        // The seek bar progress becomes an x position in the parent. For example, with enabled pin
        // centers at 100 and 300 and xPos 220, the distances are 120 and 80, so the pin at 300
        // wins.
        val highlight = TimeshiftUtil.convertProgressToXPosition(seekBar, seekBar.progress).toInt()
            .plus(seekBar.paddingLeft)
            .plus(seekBar.left)
            .let { xPos ->
                highlightPins
                    .filter { pin -> pin.isEnabled }
                    .minByOrNull { pin -> abs(pin.x + pin.width / 2 - xPos) }
            }
        showPlayLayout()
        (highlight?.tag as? Highlight)?.let { showHighlightTile(it, true) }
    }

    private fun focusNextHighlight() {
        var processHighlight = false
        for (pin in highlightPins) {
            // Pins after the selected one are candidates, and the first enabled one gets the tile.
            // With no match, or with the selection on the last enabled pin, nothing changes.
            if ((pin.tag as Highlight?) == selectedHighlight) {
                processHighlight = true
            } else if (pin.isEnabled && processHighlight) {
                showHighlightTile(pin.tag as Highlight, true)
                break
            }
        }
    }

    private fun focusPreviousHighlight() {
        var processHighlight = false
        // Same walk over the reversed list, so the first enabled pin before the selected one is
        // chosen.
        for (pin in highlightPins.reversed()) {
            if ((pin.tag as Highlight?) == selectedHighlight) {
                processHighlight = true
            } else if (pin.isEnabled && processHighlight) {
                showHighlightTile(pin.tag as Highlight, true)
                break

            }
        }
    }
}
