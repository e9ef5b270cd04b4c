/*
 * Picks the timeline highlight that best matches the playback position, computes when the
 * highlight list should be refetched, and builds accessibility strings for highlight buttons and
 * items. The matching window is wider on the early side on TV than on mobile.
 */
package fr.telrobex.player.util

import android.content.Context
import androidx.annotation.PluralsRes
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList
import kotlin.math.abs

internal object HighlightUtils {

    /**
     * Shifts the position by serverDelay, keeps highlights whose computed time falls in the
     * window, and returns the closest one. For example, position 1000 and delay 20 give 1020, so
     * mobile keeps 990..1050 and TV keeps 720..1050. A null list, null highlights or no match give
     * null, and ties keep the first.
     */
    fun getHighlightAtPosition(highlightList: HighlightList?, currentPosition: Int, maxPosition: Int, serverDelay: Long?, isTV: Boolean): Highlight? {
        return highlightList?.highlights?.let { highlights ->
            val positionInLive = currentPosition + (serverDelay ?: 0)
            val negativeGap = (if (isTV) TV_HIGHLIGHT_EARLY_GAP else MOBILE_HIGHLIGHT_EARLY_GAP).toLong()
            return@let highlights.filter { highlight -> (TimeUtil.calculateTimeBeforeProgram(highlight.highlightedAt?.time ?: 0, maxPosition, serverDelay) ?: 0).toLong() in (positionInLive - negativeGap)..(positionInLive + MOBILE_HIGHLIGHT_LATE_GAP) }
                    .minByOrNull { highlight -> abs(positionInLive - (TimeUtil.calculateTimeBeforeProgram(highlight.highlightedAt?.time ?: 0, maxPosition, serverDelay) ?: 0)) }
        }
    }

    /**
     * The timeline highlight is displayed 300 seconds before the action on TV
     * Displayed 30 seconds before the action on MOBILE
     */
    private const val TV_HIGHLIGHT_EARLY_GAP = 300

    private const val MOBILE_HIGHLIGHT_EARLY_GAP = 30

    private const val MOBILE_HIGHLIGHT_LATE_GAP = 30

    private const val LAST_HIGHLIGHT_VALIDITY = 15 * 60 * 1000L

    /**
     * Set the refresh time to 15 minutes after the last request
     */
    fun computeHighlightRefreshTime(lastRequest: Long?): Long? {
        // A null lastRequest gives null, and 1000 gives 901000.
        return lastRequest?.plus(LAST_HIGHLIGHT_VALIDITY)
    }

    fun getButtonContentDescription(highlightSize: Int, context: Context, @PluralsRes buttonTextId: Int): String {
        return "$highlightSize ${context.resources.getQuantityString(buttonTextId, highlightSize)}"
    }

    fun getAccessibilityName(highlight: Highlight): String {
        return "${highlight.eventName} ${highlight.title}"
    }
}
