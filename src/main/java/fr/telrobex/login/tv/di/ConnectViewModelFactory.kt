/*
 * Builds a ConnectViewModel from dependencies that are all constructed once, when the factory
 * itself is instantiated. These are a Room-backed local user repository, two Retrofit services
 * wrapped in repositories with their transformers, event, token, tracking and public-id
 * repositories, an email validator, and the navigation held by LoginNavigationModule. Every view
 * model this factory creates therefore shares the same dependency instances. The navigation is
 * read during construction, so LoginNavigationModule.init or initWithCompose must have run first,
 * or building the factory throws.
 */
package fr.telrobex.login.tv.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.WorkManager
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepositoryImpl
import fr.telrobex.login.core.data.register.web.ConnectRepository
import fr.telrobex.login.core.data.register.web.ConnectRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserLoginApiService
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
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.view.connect.ConnectViewModel
import kotlinx.coroutines.Dispatchers

class ConnectViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val userLocalRepository: UserLocalRepositoryImpl = UserLocalRepositoryImpl(LoginDatabase.getInstance(context.applicationContext).userDao())
    private val userRepository: UserRepositoryImpl = UserRepositoryImpl(
        getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java),
        RoomTokenTransformer(JWTUtils())
    )
    /**
     * Login calls get their own service from a second getRetrofitWithCacheNotEnabled call.
     * LoginManager is passed by its object reference, so the repository works on that one shared
     * instance.
     */
    private val connectRepository: ConnectRepository = ConnectRepositoryImpl(
        getRetrofitWithCacheNotEnabled(
            context
        ).create(UserLoginApiService::class.java),
        JsonTokenTransformer(),
        LoginManager
    )
    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)
    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)
    /**
     * Tracking combines a second local user repository from userLocalRepositoryFactory with the
     * instance returned by TrackingPianoFactory.getInstance and a fresh PianoMapper.
     */
    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper()
    )
    private val publicIdRepository: PublicIdRepository = PublicIdRepositoryFactory.getPublicIdService(WorkManager.getInstance(context))
    private var emailFieldVerification = EmailFieldVerification()
    /**
     * Captured once. If LoginNavigationModule is later re-initialised or released, this factory
     * keeps handing out the navigation it saw at construction.
     */
    private val loginNavigation: LoginNavigation = LoginNavigationModule.loginNavigation

    /**
     * Ignores modelClass and extras and always builds a ConnectViewModel, cast unchecked to T,
     * with Dispatchers.Default as its dispatcher.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        return ConnectViewModel(
            loginNavigation,
            userLocalRepository,
            userRepository,
            connectRepository,
            eventRepository,
            tokenRepository,
            trackingRepository,
            publicIdRepository,
            emailFieldVerification,
            Dispatchers.Default,
        ) as T
    }
}
