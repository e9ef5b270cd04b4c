/*
 * Declares a DAI manager contract covering start, stop and resume of tracking-URL polling,
 * real-time tick updates and click-through handling.
 */
package fr.telrobex.player.manager

public interface DaiManager {
    public fun startPolling(trackingUrl: String?)
    public fun stopPolling(reset: Boolean)
    public fun onRealTimeTick(tick: Int)
    public fun resumePolling()
    public fun onClickThroughClick()
    public fun maybeShowClickThrough(positionSecond: Int)
}
