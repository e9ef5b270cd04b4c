/*
 * Lists the states an EPG screen can show: loading, a list of cards, nothing found, or failure.
 */
package fr.telrobex.yatta.presentation.presenter.epg

sealed class EpgDisplayState {
    data class Success(val epg: List<DisplayableEpgVideoCard>) : EpgDisplayState()
    object Loading : EpgDisplayState()
    object Empty : EpgDisplayState()
    object Error : EpgDisplayState()
}
