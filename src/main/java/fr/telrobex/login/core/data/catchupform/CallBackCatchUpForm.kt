/*
 * Lists the outcomes of sending the catch-up form: one success object and three error cases, each
 * carrying a default page-indicator string that names the failure kind.
 */
package fr.telrobex.login.core.data.catchupform

sealed class CallBackCatchUpForm {
    data object CallBackCatchUpFormSuccess : CallBackCatchUpForm()
    data class CallBackCatchUpFormGenericError (
        val pageIndicators: String = "erreur_generique"
    ) : CallBackCatchUpForm()
    data class CallBackCatchUpFormUsernameError (
        val pageIndicators: String = "pseudo_existant"
    ) : CallBackCatchUpForm()
    data class CallBackCatchUpFormZipCodeError (
        val pageIndicators: String = "code_postal_invalide"
    ) : CallBackCatchUpForm()
}
