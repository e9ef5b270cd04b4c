/*
 * Contract for loading the logged-in user's token and user model from a Context.
 */
package fr.telrobex.yatta.data.user.repository

import android.content.Context
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.model.User

interface LoginUtils {
  fun getLoginToken(context: Context): LoginUser
  fun getLoginUser(context: Context): User
}
