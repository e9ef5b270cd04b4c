/*
 * Reads the current token through the DAO and maps it into a LoginUser.
 */
package fr.telrobex.login.core.data.login

import android.util.Log
import fr.telrobex.login.core.data.libs.room.dao.TokenDao

class LoginUserInfoDataStore (
    val tokenDao: TokenDao
) {

    suspend fun getLastToken(): LoginUser {
        Log.d("Login", "LoginUserInfoDataStore getLastToken" )
        val token = tokenDao.currentToken()

        // A null token gives a null userId and isConnected false; any non-null token counts as
        // connected.
        return LoginUser(
            userId = token?.userId,
            isConnected = token != null
        )
    }
}
