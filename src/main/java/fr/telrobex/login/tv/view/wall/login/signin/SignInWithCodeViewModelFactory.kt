/*
 * Builds SignInViewModel instances by wiring concrete repositories, tracking, resources,
 * navigation and coroutine dispatchers by hand. Every dependency is created once, in the property
 * initializers, when the factory itself is constructed. Each view model this factory later creates
 * therefore receives the same repository objects. Only the saved-state handle is made fresh per
 * call, from the creation extras, and that handle is where SignInViewModel reads its
 * "showManualSignIn" flag.
 */
package fr.telrobex.login.tv.view.wall.login.signin

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkManager

import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.loginwithcode.LoginWithCodeApi
import fr.telrobex.login.core.data.loginwithcode.LoginWithCodeRepositoryImpl
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.data.transformer.JsonTokenTransformer
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.login.core.di.PublicIdRepositoryFactory
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.di.userLocalRepositoryFactory
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingRepositoryImpl
import fr.telrobex.login.core.transformer.RoomTokenTransformer
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.utils.ResourcesProvider

import kotlinx.coroutines.Dispatchers

import kotlin.reflect.KClass

class SignInWithCodeViewModelFactory(context: Context) : ViewModelProvider.Factory {

    /**
     * The code-login API comes from a Retrofit instance returned by
     * getRetrofitWithCacheNotEnabled, and JsonTokenTransformer turns its token payloads into the
     * repository's model.
     */
    private val loginWithCodeRepository: LoginWithCodeRepositoryImpl = LoginWithCodeRepositoryImpl(
        getRetrofitWithCacheNotEnabled(context).create(LoginWithCodeApi::class.java),
        JsonTokenTransformer()
    )

    /**
     * The Room database is opened through applicationContext, and the user DAO it provides backs
     * local user storage.
     */
    private val userLocalRepository = UserLocalRepositoryImpl(
        LoginDatabase.getInstance(context.applicationContext).userDao()
    )

    /**
     * The remote user API uses the same uncached Retrofit helper, with a Room token transformer
     * that uses JWTUtils.
     */
    private val userRepository = UserRepositoryImpl(
        getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java),
        RoomTokenTransformer(JWTUtils())
    )

    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)

    /**
     * The public-id repository is built on the WorkManager instance for this context.
     */
    private val publicIdRepository: PublicIdRepository = PublicIdRepositoryFactory.getPublicIdService(
        WorkManager.getInstance(context)
    )

    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)

    /**
     * Tracking gets its own local-user repository from userLocalRepositoryFactory, separate from
     * the userLocalRepository field above, plus the Piano tracker singleton and a mapper.
     */
    private val trackingRepository: TrackingRepository =
        TrackingRepositoryImpl(
            userLocalRepositoryFactory(context),
            TrackingPianoFactory.getInstance(context),
            PianoMapper()
        )

    private val resourcesProvider = ResourcesProvider(context)

    /**
     * Navigation is taken from a module-level property rather than built here.
     */
    private val loginNavigation: LoginNavigation = LoginNavigationModule.loginNavigation

    /**
     * modelClass is never consulted, so every request yields a SignInViewModel cast unchecked to
     * T. The IO and Default dispatchers are passed in the order the constructor expects: IO first,
     * Default second.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        SignInViewModel(
            extras.createSavedStateHandle(),
            trackingRepository,
            loginWithCodeRepository,
            userRepository,
            userLocalRepository,
            tokenRepository,
            publicIdRepository,
            eventRepository,
            resourcesProvider,
            Dispatchers.IO,
            Dispatchers.Default,
            loginNavigation
        ) as T
}
