/*
 * Describes the three states of a results screen: loading, loaded, and failed. Only Success
 * carries data: the event path and label, the results, the button state, the sponsoring, and an
 * optional video that is null when there is none.
 */
package fr.telrobex.yatta.presentation.presenter.result

import fr.telrobex.yatta.data.article.ButtonsState
import fr.telrobex.yatta.data.sportsresults.entities.Sponsoring
import fr.telrobex.yatta.data.sportsresults.entities.SportsData
import fr.telrobex.yatta.domain.content.Content

sealed class ResultsDisplayState {

    object Loading : ResultsDisplayState()

    data class Success(
        val eventPath: String,
        val eventLabel: String,
        val results: List<SportsData>,
        val buttonsState: ButtonsState,
        val sponsoring: Sponsoring,
        val video: Content?
    ) : ResultsDisplayState()

    object Error : ResultsDisplayState()

}
