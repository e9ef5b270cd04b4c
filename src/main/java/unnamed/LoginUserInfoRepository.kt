/*
 * Builds a login result from the last stored token: its user ID, and whether any token exists.
 */
package unnamed

import android.util.Log

class LoginUserInfoRepository(
    private val tokenDao: TokenDao,
) {

    suspend fun getLastToken(): LoginResult {
        Log.d("Login", "LoginUserInfoDataStore getLastToken")
        val token = tokenDao.getToken()
        return LoginResult(token?.userId, token != null)
    }
}
