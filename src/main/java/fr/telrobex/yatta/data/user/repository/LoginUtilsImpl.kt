package fr.telrobex.yatta.data.user.repository

import android.content.Context
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.login.createLoginUserInfoDataStore
import fr.telrobex.login.core.data.model.User
import fr.telrobex.login.core.di.userLocalRepositoryFactory

object LoginUtilsImpl : LoginUtils {
  /**
   * Builds the data store from the context on every call. Nothing is cached here.
   */
  override fun getLoginToken(context: Context): LoginUser =
    context.createLoginUserInfoDataStore().lastToken

  override fun getLoginUser(context: Context): User =
    context.userLocalRepositoryFactory().user
}
