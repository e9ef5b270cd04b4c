/*
 * Assembles every collaborator the sign-up view model needs and passes them in through the
 * saved-state factory contract. All fields are initialized once, when the factory is constructed,
 * and create reuses those same objects for each view model it returns. Network repositories are
 * built from Retrofit services obtained through getRetrofitWithCacheNotEnabled. Local ones come
 * from the Room database, the event repository factory and WorkManager. The navigation handle is
 * read from SingletonNavigation at that same moment.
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
import fr.telrobex.login.app.view.ui.signup.RegisterUserViewModel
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
import fr.telrobex.login.core.data.register.web.UserRegisterApiService
import fr.telrobex.login.core.data.register.web.UserRegisterRepository
import fr.telrobex.login.core.data.register.web.UserRegisterRepositoryImpl
import fr.telrobex.login.core.data.register.web.UserRepository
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

internal class RegisterUserViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * The register repository and the user repository below each get their own new
     * RoomTokenTransformer and JWTUtils instance.
     */
    private val userRegisterRepository: UserRegisterRepository =
        UserRegisterRepositoryImpl(
            getRetrofitWithCacheNotEnabled(context)
                .create(UserRegisterApiService::class.java),
            RoomTokenTransformer(JWTUtils()),
        )

    /**
     * Unlike the register and user repositories, this login repository converts tokens with
     * JsonTokenTransformer rather than RoomTokenTransformer.
     */
    private val connectRepository: ConnectRepository = ConnectRepositoryImpl(
        getRetrofitWithCacheNotEnabled(context)
            .create(UserLoginApiService::class.java),
        JsonTokenTransformer(),
        LoginManager
    )

    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper()
    )

    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)

    /**
     * Only the application context reaches the event repository factory, never the activity or
     * fragment context passed to this constructor.
     */
    private val countdownEndRepository: EventRepository =
        EventRepositoryFactory.create(context.applicationContext)

    private val userRepository: UserRepository =
        UserRepositoryImpl(
            getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java),
            RoomTokenTransformer(JWTUtils())
        )

    /**
     * Built directly from the Room user DAO instead of through userLocalRepositoryFactory, which
     * the tracking repository above uses.
     */
    private val userLocalRepository: UserLocalRepositoryImpl =
        UserLocalRepositoryImpl(LoginDatabase.getInstance(context.applicationContext).userDao())

    private val publicIdRepository: PublicIdRepository =
        PublicIdRepositoryFactory.getPublicIdService(WorkManager.getInstance(context))

    /**
     * Read once when the factory is constructed. If SingletonNavigation.loginNavigation is still
     * null at that point, the view model gets null even if navigation is set later.
     */
    private val loginNavigation: LoginNavigationImpl? = SingletonNavigation.loginNavigation

    /**
     * The seven field validators are passed positionally. The use case is built once and reused
     * for every view model from this factory.
     */
    private val checkFieldsValidityUseCase: CheckFieldsValidityUseCase = CheckFieldsValidityUseCase(
        EmailFieldVerification(),
        BirthDateFieldVerification(),
        PasswordFieldVerification(),
        ZipCodeFieldVerification(),
        GenderFieldVerification(),
        SubscriptionVerification(),
        UsernameFieldVerification()
    )

    /**
     * Ignores key, modelClass and handle. Every call returns a new RegisterUserViewModel over the
     * same shared dependencies, so the unchecked cast holds only when the caller requested that
     * class.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The first six arguments are positional and the rest are named. Unlike the fields,
        // appProduct is read from LoginManager.config on each create call, not at factory
        // construction.
        @Suppress("UNCHECKED_CAST")
        return RegisterUserViewModel(
            userRegisterRepository,
            trackingRepository,
            tokenRepository,
            countdownEndRepository,
            publicIdRepository,
            connectRepository,
            userRepository = userRepository,
            userLocalRepository = userLocalRepository,
            loginNavigation = loginNavigation,
            checkFieldsValidityUseCase = checkFieldsValidityUseCase,
            appProduct = LoginManager.config.product.appProduct,
        ) as T
    }
}
