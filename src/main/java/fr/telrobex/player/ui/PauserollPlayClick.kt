/*
 * On click, reports Play to the manager's listener if one is set, then posts false to
 * canDisplayPauserollLiveData. postValue hands the value over on the main thread later.
 */
package fr.telrobex.player.ui

internal class PauserollPlayClick(private val manager: FtvUiManager) : () -> Unit {
    /**
     * Handle play on pauseroll
     */
    fun performClick() {
        manager.listener?.onItemClick(FtvPlayerControllerButton.Play)
        manager.canDisplayPauserollLiveData.postValue(false)
    }

    /**
     * Delegates to [performClick].
     */
    override fun invoke() {
        performClick()
    }
}
