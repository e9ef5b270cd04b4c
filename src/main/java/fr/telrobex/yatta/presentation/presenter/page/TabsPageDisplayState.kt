/*
 * Models a tabbed page screen's state: loaded with only its name, loading, or failed, like
 * PageDisplayState but without sections.
 */
package fr.telrobex.yatta.presentation.presenter.page

sealed class TabsPageDisplayState {

    data class Success(
        val pageName: String,
    ) : TabsPageDisplayState()

    data object Loading : TabsPageDisplayState() {
        override fun toString(): String {
            return "Loading"
        }
    }

    data object Error : TabsPageDisplayState() {
        override fun toString(): String {
            return "Error"
        }
    }
}
