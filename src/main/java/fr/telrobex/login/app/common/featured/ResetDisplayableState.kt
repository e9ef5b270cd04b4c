/*
 * Declares the screen states an implementer must render: loading, server success or error, expired
 * token, and unregistered email.
 */
package fr.telrobex.login.app.common.featured

interface ResetDisplayableState {

    fun makeLoader()

    fun makeSuccessServer(trackingAction: () -> Unit)

    fun makeErrorServer()

    fun makeErrorTokenExpired()

    fun makeErrorIfEmailNotRegistered(
        errorMessageId: Int,
        errorMessage: String,
        trackingDelegateForDisplay: (String) -> Unit,
        goToRegister: (String) -> Unit,
    )
}
