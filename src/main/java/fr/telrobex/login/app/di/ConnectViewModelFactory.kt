/*
 * Assembles the dependencies of the sign-in view model. User data, login, tracking, token, event
 * and public-id repositories are built once, when the factory is constructed, from the caller's
 * context or its application context. Field validators and the current login navigation are
 * captured at the same time. Every view model the factory creates receives these same shared
 * instances. The saved-state handle and key are not used.
 */
package fr.telrobex.login.app.di

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.WorkManager
import fr.telrobex.login.app.domain.CheckFieldsValidityUseCase
import fr.telrobex.login.app.view.navigation.LoginNavigationImpl
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.ui.signin.ConnectViewModel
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
import fr.telrobex.login.core.utils.validation.BirthDateFieldVerification
import fr.telrobex.login.core.utils.validation.EmailFieldVerification
import fr.telrobex.login.core.utils.validation.GenderFieldVerification
import fr.telrobex.login.core.utils.validation.PasswordFieldVerification
import fr.telrobex.login.core.utils.validation.SubscriptionVerification
import fr.telrobex.login.core.utils.validation.UsernameFieldVerification
import fr.telrobex.login.core.utils.validation.ZipCodeFieldVerification

internal class ConnectViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Built directly on the user DAO from the LoginDatabase instance, separate from the user local
     * repository that trackingRepository receives from userLocalRepositoryFactory.
     */
    private val userLocalRepository = UserLocalRepositoryImpl(LoginDatabase.getInstance(context.applicationContext).userDao())

    /**
     * User API calls use a Retrofit instance with caching not enabled, with tokens handled by a
     * RoomTokenTransformer holding its own JWTUtils.
     */
    private val userRepository = UserRepositoryImpl(getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java), RoomTokenTransformer(JWTUtils()))
    /**
     * The login API goes through an uncached Retrofit instance, a JsonTokenTransformer and the
     * LoginManager object, rather than the Room token path that userRepository uses.
     */
    private val connectRepository: ConnectRepository =
        ConnectRepositoryImpl(getRetrofitWithCacheNotEnabled(context).create(UserLoginApiService::class.java), JsonTokenTransformer(), LoginManager)
    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper(),
    )
    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)
    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)
    private val publicIdRepository: PublicIdRepository =
        PublicIdRepositoryFactory.getPublicIdService(WorkManager.getInstance(context))
    /**
     * Read once, when the factory is constructed. If SingletonNavigation has no navigation yet,
     * null is captured and passed to every view model from this factory, even if navigation is set
     * later.
     */
    private val loginNavigation: LoginNavigationImpl? = SingletonNavigation.loginNavigation

    /**
     * Seven verifiers, one per form field kind, are combined into a single use case that the view
     * model uses to check its inputs.
     */
    private val checkFieldsValidityUseCase = CheckFieldsValidityUseCase(
        emailFieldVerification = EmailFieldVerification(),
        birthDateFieldVerification = BirthDateFieldVerification(),
        passwordFieldVerification = PasswordFieldVerification(),
        zipCodeFieldVerification = ZipCodeFieldVerification(),
        genderFieldVerification = GenderFieldVerification(),
        subscriptionVerification = SubscriptionVerification(),
        usernameFieldVerification = UsernameFieldVerification(),
    )

    /**
     * Arguments are positional, so their order must match the ConnectViewModel constructor
     * exactly. modelClass is ignored, so only ConnectViewModel may be requested, or the unchecked
     * cast fails where the result is used.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ConnectViewModel(
            userLocalRepository,
            userRepository,
            trackingRepository,
            connectRepository,
            tokenRepository,
            eventRepository,
            publicIdRepository,
            loginNavigation,
            checkFieldsValidityUseCase,
        ) as T
}
