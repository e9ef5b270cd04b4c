/*
 * Implements LoginRepository by emptying every table of the Room login database on request.
 */
package fr.telrobex.login.core.data.register.local

import fr.telrobex.login.core.data.libs.room.LoginDatabase

class LoginRepositoryImpl(private val database:  LoginDatabase): LoginRepository {
    override fun clearAllLoginTable() {
        database.clearAllTables()
    }
}
