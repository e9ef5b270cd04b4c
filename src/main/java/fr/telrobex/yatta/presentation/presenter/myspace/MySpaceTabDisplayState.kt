/*
 * Lists what the My Space tab can show: a login prompt, loaded sections with their page name and
 * path, or an error.
 */
package fr.telrobex.yatta.presentation.presenter.myspace

import fr.telrobex.yatta.domain.section.Section

sealed class MySpaceTabDisplayState {
    object Login : MySpaceTabDisplayState()
    data class Success(
        private val pageName: String, val sections: List<Section>,
        private val path: String
    ) : MySpaceTabDisplayState()

    object Error : MySpaceTabDisplayState()
}
