/*
 * Builds every repository that SignUpWithCodeViewModel needs once, when the factory is
 * constructed, and hands the same instances to each view model that create returns. The init block
 * runs first and wires the code-login repository from a Retrofit service with caching disabled.
 * The field initializers then set up the database-backed user repository, the user API, token,
 * public-id, event and tracking repositories, and a resources provider.
 */
package fr.telrobex.login.tv.view.wall.login.signup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import fr.telrobex.login.tv.utils.ResourcesProvider
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass

class SignUpWithCodeViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val loginWithCodeRepository: LoginWithCodeRepositoryImpl

    /**
     * Kotlin runs init blocks and property initializers in source order, so this block runs before
     * the fields below. The val loginWithCodeRepository has no initializer and must be assigned
     * exactly once here.
     */
    init {
        val loginWithCodeApi =
            getRetrofitWithCacheNotEnabled(context).create(LoginWithCodeApi::class.java)

        loginWithCodeRepository = LoginWithCodeRepositoryImpl(
            api = loginWithCodeApi,
            jsonTokenTransformer = JsonTokenTransformer()
        )
    }

    private val userLocalRepository: UserLocalRepositoryImpl =
        UserLocalRepositoryImpl(
            userDao = LoginDatabase.getInstance(context.applicationContext).userDao()
        )

    /**
     * Makes its own call to getRetrofitWithCacheNotEnabled, separate from the one in the init
     * block, to create the user API service.
     */
    private val userRepository =
        UserRepositoryImpl(
            api = getRetrofitWithCacheNotEnabled(context).create(
                UserApiService::class.java
            ),
            transformer = RoomTokenTransformer(
                jwtUtils = JWTUtils()
            )
        )

    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)
    private val publicIdRepository: PublicIdRepository = PublicIdRepositoryFactory.getPublicIdService(
        WorkManager.getInstance(context)
    )
    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)
    /**
     * Tracking gets its user local repository from userLocalRepositoryFactory rather than from the
     * userLocalRepository field above.
     */
    private val trackingRepository: TrackingRepository =
        TrackingRepositoryImpl(
            userLocalRepository = userLocalRepositoryFactory(context),
            trackingPianoRepository = TrackingPianoFactory.getInstance(context),
            pianoMapper = PianoMapper()
        )
    private val resourcesProvider: ResourcesProvider = ResourcesProvider(context)

    /**
     * Ignores modelClass and extras and always builds a SignUpWithCodeViewModel. The cast to T is
     * unchecked, so asking for any other ViewModel type fails with a ClassCastException only where
     * the result is used as that type. Each call makes a new view model but shares the factory's
     * repositories.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // The IO and Default dispatchers are passed in as arguments, so the view model takes them
        // as parameters instead of choosing them itself.
        return SignUpWithCodeViewModel(
            trackingRepository = trackingRepository,
            loginWithCodeRepository = loginWithCodeRepository,
            userRepository = userRepository,
            userLocalRepository = userLocalRepository,
            tokenRepository = tokenRepository,
            publicIdServiceBuilder = publicIdRepository,
            eventRepository = eventRepository,
            resourcesProvider = resourcesProvider,
            ioDispatcher = Dispatchers.IO,
            defaultDispatcher = Dispatchers.Default
        ) as T
    }
}
