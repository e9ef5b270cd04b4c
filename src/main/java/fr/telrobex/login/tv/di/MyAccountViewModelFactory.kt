/*
 * Creates MyAccountViewModel instances from a token repository, a Room-backed local user
 * repository, a no-cache Retrofit user repository and a logout use case. All of these are
 * constructed once per factory and shared by every view model it creates.
 * newViewModelFactoryInstance simply wraps the constructor.
 */
package fr.telrobex.login.tv.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.tv.view.myAccount.LogoutUseCase
import fr.telrobex.login.tv.view.myAccount.MyAccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass

class MyAccountViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)
    private val userLocalRepository: UserLocalRepositoryImpl = UserLocalRepositoryImpl(LoginDatabase.getInstance(context.applicationContext).userDao())
    private val userRepository: UserRepositoryImpl = UserRepositoryImpl(
        getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java),
        RoomTokenTransformer(JWTUtils())
    )

    /**
     * Receives the same tokenRepository instance that is also passed to the view model, so both
     * work on one repository. The use case is given Dispatchers.IO.
     */
    private val logoutUseCase: LogoutUseCase =
        LogoutUseCase.create(context, tokenRepository, Dispatchers.IO)

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // modelClass and extras are ignored, so any requested class yields a MyAccountViewModel
        // cast unchecked to T.
        return MyAccountViewModel(logoutUseCase, tokenRepository, userRepository, userLocalRepository) as T
    }
}

fun newViewModelFactoryInstance(context: Context) = MyAccountViewModelFactory(context)
