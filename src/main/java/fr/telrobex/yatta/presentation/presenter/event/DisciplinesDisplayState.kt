/*
 * Three states for the disciplines view: loading, error, or a loaded list of displayable
 * disciplines.
 */
package fr.telrobex.yatta.presentation.presenter.event

sealed class DisciplinesDisplayState {
    data object Loading : DisciplinesDisplayState()
    data object Error : DisciplinesDisplayState()
    data class Success(
        val disciplines: List<DisplayableDiscipline>
    ) : DisciplinesDisplayState()
}
