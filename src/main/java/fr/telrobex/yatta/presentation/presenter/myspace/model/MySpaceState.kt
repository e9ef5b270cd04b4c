/*
 * Loading, Login and Error carry no data; only Success holds the list of sections to display.
 */
package fr.telrobex.yatta.presentation.presenter.myspace.model

sealed class MySpaceState {
    data object Loading : MySpaceState()
    data object Login : MySpaceState()
    data object Error : MySpaceState()
    data class Success(val sections: List<MySpaceSection>) : MySpaceState()
}
