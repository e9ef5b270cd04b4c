/*
 * Home snack bar alert state: either absent, or present with an optional title and action URL.
 */
package fr.telrobex.yatta.presentation.presenter.servicepage

sealed class SnackBarAlertHomeDisplayState {
    object AlertAbsent : SnackBarAlertHomeDisplayState()
    data class AlertPresent(val title : String?, val actionUrl: String?) : SnackBarAlertHomeDisplayState()
}
