/*
 * Holds one value per view state, and any state left unset copies the enabled value.
 */
package fr.telrobex.login.tv.design.model

data class ViewState<T>(
    val enabled: T?,
    val focused: T? = enabled,
    val activated: T? = enabled,
    val disabled: T? = enabled,
    val activatedAndFocus: T? = enabled
)
