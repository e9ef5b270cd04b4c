/*
 * Builds a LoginUserInfoDataStore backed by the token DAO of the LoginDatabase instance.
 */
package fr.telrobex.login.core.data.login

import android.content.Context
import fr.telrobex.login.core.data.libs.room.LoginDatabase

fun createLoginUserInfoDataStore(context: Context) : LoginUserInfoDataStore {
    // The application context is passed on, whatever kind of Context the caller supplied.
    val applicationContext = context.applicationContext
    val dao = LoginDatabase.getInstance(applicationContext).tokenDao()

    return LoginUserInfoDataStore(dao)
}
