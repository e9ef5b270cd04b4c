/*
 * Represents account screen states: loading, error, or success carrying a displayable user.
 */
package fr.telrobex.login.app.view

sealed class MyAccountDisplayable {
    data object Loading : MyAccountDisplayable()
    data object Error : MyAccountDisplayable()
    data class Success(val user: DisplayableUser) : MyAccountDisplayable()
}
