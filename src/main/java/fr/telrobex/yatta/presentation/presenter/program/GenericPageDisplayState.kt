/*
 * Display state of a generic page: loading, error, or success carrying the sections to render.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.section.Section

sealed class GenericPageDisplayState {
    object Loading : GenericPageDisplayState()
    object Error : GenericPageDisplayState()
    data class Success(
        val sections: List<Section>
    ) : GenericPageDisplayState()
}
