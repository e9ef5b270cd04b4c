/*
 * Creates LoginViewModel from the CmpWrapper, the new-login user info repository and the Airship
 * wrapper stored at construction.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.data.user.repository.UserInfoRepositoryImplWithNewLogin
import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel

import kotlinx.coroutines.CoroutineDispatcher

class LoginViewModelFactory(
    private val cmpWrapper: CmpWrapper,
    private val userInfoRepositoryImplWithNewLogin: UserInfoRepositoryImplWithNewLogin,
    private val airship: UAirshipWrapper,
    private val dispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked, so only LoginViewModel may be requested; a new
     * DefaultDispatcherProvider is built for each instance and passed last.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel(
            cmpWrapper,
            userInfoRepositoryImplWithNewLogin,
            airship, DefaultDispatcherProvider()
        ) as T
    }
}
