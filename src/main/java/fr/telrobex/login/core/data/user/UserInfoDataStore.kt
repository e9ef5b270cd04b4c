/*
 * Read-only access to a stored User, which may be null.
 */
package fr.telrobex.login.core.data.user

import fr.telrobex.login.core.data.model.User

interface UserInfoDataStore {
    val user: User?
}
