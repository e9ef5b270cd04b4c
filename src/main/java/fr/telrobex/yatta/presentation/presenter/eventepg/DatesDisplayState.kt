/*
 * Three display states for loading dates: Loading first, then either Success carrying the date
 * list or Error with no detail.
 */
package fr.telrobex.yatta.presentation.presenter.eventepg

sealed class DatesDisplayState : Any() {
    data class Success(val dates: List<Long>) : fr.telrobex.yatta.presentation.presenter.eventepg.DatesDisplayState()
    object Error : fr.telrobex.yatta.presentation.presenter.eventepg.DatesDisplayState()
    object Loading : fr.telrobex.yatta.presentation.presenter.eventepg.DatesDisplayState()
}
