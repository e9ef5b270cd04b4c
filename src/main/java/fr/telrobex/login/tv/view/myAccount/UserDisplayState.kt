/*
 * Lists the three states of loading the account user: Loading, Success holding the user, and
 * Error.
 */
package fr.telrobex.login.tv.view.myAccount

import fr.telrobex.login.core.data.model.User

sealed class UserDisplayState() {
    data object Loading : UserDisplayState()
    data class Success(val user: User) : UserDisplayState()
    data object Error : UserDisplayState()
}
