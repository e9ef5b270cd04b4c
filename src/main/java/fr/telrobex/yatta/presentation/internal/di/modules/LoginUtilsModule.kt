/*
 * Supplies the single shared LoginUtilsImpl instance wherever LoginUtils is needed.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import fr.telrobex.yatta.data.user.repository.LoginUtils
import fr.telrobex.yatta.data.user.repository.LoginUtilsImpl

class LoginUtilsModule {
    internal fun provideLoginUtils(): LoginUtils {
        return LoginUtilsImpl
    }
}
