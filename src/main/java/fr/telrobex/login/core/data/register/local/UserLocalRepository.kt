/*
 * Contract for reading and saving the locally stored user, which may be absent.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.model.User

interface UserLocalRepository {
    fun getUser(): User?
    fun saveUser(user: User)
}
