/*
 * Declares what a player experience offers its host. Two composable factories return audio content
 * for the expanded and collapsed layouts. The remaining methods are callbacks the host calls on
 * events: option drawers, replay and live option changes, tunnel and zapette selection,
 * highlights, recommendations, livechat and the keyboard. Implementations receive these events,
 * and the interface does not fix their order.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.video.NoRecommendationCause
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

interface XpFtvPlayer {
    /**
     * Returns a composable instead of drawing it, so the caller chooses where to invoke it.
     * Implementations must accept a null color and a null onToggle.
     */
    @Composable
    fun getExpandedPlayerAudioContent(
        modifier: Modifier,
        color: Color?,
        tunnelUiData: TunnelUiData?,
        onTunnelClose: () -> Unit,
        onToggle: ((Boolean) -> Unit)?,
        onPlay: () -> Unit,
        onPause: () -> Unit,
        onSeek: () -> Unit,
    ): @Composable (() -> Unit)

    /**
     * Collapsed counterpart, taking two click handlers that the interface does not tie to
     * particular controls.
     */
    @Composable
    fun getCollapsedPlayerAudioContent(
        modifier: Modifier,
        color: Color?,
        onFirstClick: () -> Unit,
        onSecondClick: () -> Unit,
    ): @Composable () -> Unit

    /** Callback when an option drawer opens */
    fun onOptionsDrawerOpen()

    /** Callback when an option drawer closes */
    fun onOptionsDrawerClosed()

    /** Callback when replay options are updated */
    fun onReplayOptionsUpdated(isRecommendationEnabled: Boolean, isTunnelEnabled: Boolean)

    /**
     * zapetteTabsCount is passed next to the enabled flag, so it is reported even when the zapette
     * is off.
     */
    fun onLiveOptionsUpdated(isZapetteEnabled: Boolean, zapetteTabsCount: Int, isChatEnabled: Boolean)

    /**
     * Receives the session to switch to, its origin, and an onSelectSameItem callback the
     * implementation may run.
     */
    fun onSelectTunnelItem(
        newPlayerSession: FtvPlayerSession,
        playOrigin: PlayOrigin,
        onSelectSameItem: () -> Unit
    )

    fun onSelectHighlight(highlight: Highlight)
    fun onRecommendationDisplayed(recommendations: List<Recommendation>)
    /**
     * Unlike onRecommendationDisplayed, recommendations may be null here, so a cause can be
     * reported without a list.
     */
    fun onRecommendationNotDisplayed(cause: NoRecommendationCause, recommendations: List<Recommendation>?)
    fun onRecommendationClose(afterCuePoint: Boolean)
    fun onRecommendationClick(recommendation: Recommendation)
    fun onDisplayLivechat()
    fun onDisplayLivechatWelcome()
    fun onDisplayLivechatTimeline()
    fun onInteractWithLivechatTimeline()
    fun onSendLivechatMessage()
    /**
     * Reports which zapette tab was shown, whether it is the first tab, and whether it was opened
     * from the menu.
     */
    fun onDisplayZapette(
        tab: String,
        fromMenu: Boolean,
        isFirstTab: Boolean
    )

    fun onScrollZapette(
        tab: String,
        isFirstTab: Boolean
    )

    fun onZapetteItemSelected(tab: String, newPlayerSession: FtvPlayerSession)
    fun onDisplayHighlight()
    fun onTunnelDisplayed()
    fun onClickOnCtaLivechatWelcome()
    fun onKeyboardShowed()
}
