/*
 * Singleton that reads login state synchronously.
 */
package fr.telrobex.yatta.data.user.repository

import android.content.Context
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.login.LoginUserInfoDataStore
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import kotlinx.coroutines.runBlocking

object LoginUtilsImpl : LoginUtils {
  /**
   * runBlocking blocks the calling thread until the token DAO returns the last token.
   */
  override fun getLoginToken(context: Context): LoginUser =
    runBlocking { LoginUserInfoDataStore(LoginDatabase.getInstance(context.applicationContext).tokenDao()).getLastToken() }

  /**
   * requireNotNull throws IllegalArgumentException when no user is stored locally.
   */
  override fun getLoginUser(context: Context): User =
    requireNotNull(userLocalRepositoryFactory(context).getUser())
}
