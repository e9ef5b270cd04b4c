/*
 * Models the three states of a program page's replay list: loaded contents, an error, or loading.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.content.Content

sealed class ProgramPageReplayDisplayState {
    data class Success(val items: List<Content>) : ProgramPageReplayDisplayState()
    object Error : ProgramPageReplayDisplayState()
    object Loading : ProgramPageReplayDisplayState()
}
