/*
 * Wires up the dependencies of the catch-up form view model. Every repository, the public-id
 * service and the field-validation use case are built once, when the factory is constructed from
 * the given context. Each call to create passes those same instances, together with the
 * LoginManager object, into a new CatchUpViewModel. The saved-state handle and key go unused, and
 * the saved-state base class receives no default arguments.
 */
package fr.telrobex.login.app.di

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.WorkManager
import fr.telrobex.login.app.domain.CheckFieldsValidityUseCase
import fr.telrobex.login.app.view.ui.catchupform.CatchUpViewModel
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.TrackingPianoFactory
import fr.telrobex.login.core.data.catchupform.CatchUpFormApiService
import fr.telrobex.login.core.data.catchupform.CatchUpFormRepositoryImpl
import fr.telrobex.login.core.data.libs.retrofit.getRetrofitWithCacheNotEnabled
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.data.register.web.UserRepositoryImpl
import fr.telrobex.login.core.data.security.JWTUtils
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

internal class CatchUpViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
) : AbstractSavedStateViewModelFactory(owner, null) {

    private val trackingRepository: TrackingRepository = TrackingRepositoryImpl(
        userLocalRepositoryFactory(context),
        TrackingPianoFactory.getInstance(context),
        PianoMapper(),
    )
    /**
     * Given the application context rather than the caller's context, so the event store is not
     * tied to a screen-scoped context.
     */
    private val eventRepository: EventRepository = EventRepositoryFactory.create(context.applicationContext)
    /**
     * User API calls go through a Retrofit instance built with caching not enabled, paired with a
     * RoomTokenTransformer that has its own JWTUtils.
     */
    private val userRepository: UserRepository =
        UserRepositoryImpl(getRetrofitWithCacheNotEnabled(context).create(UserApiService::class.java), RoomTokenTransformer(JWTUtils()))
    /**
     * Created from its own getRetrofitWithCacheNotEnabled call and given a separate JWTUtils
     * instance, not the one inside userRepository's transformer.
     */
    private val catchUpFormRepository: CatchUpFormRepositoryImpl =
        CatchUpFormRepositoryImpl(getRetrofitWithCacheNotEnabled(context).create(CatchUpFormApiService::class.java), JWTUtils())
    private val tokenRepository: TokenRepository = tokenRepositoryFactory(context)
    /**
     * The public-id service is obtained from the WorkManager instance for this context.
     */
    private val publicIdRepository: PublicIdRepository =
        PublicIdRepositoryFactory.getPublicIdService(WorkManager.getInstance(context))
    /**
     * The form's validity checks are gathered into one use case, with one verifier per field kind:
     * email, birth date, password, zip code, gender, subscription and username.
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
     * modelClass is ignored, so this factory must only be asked for CatchUpViewModel, or the
     * unchecked cast fails at the caller. Each call makes a new view model, but all of them share
     * the repositories built above.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T = CatchUpViewModel(
        trackingRepository = trackingRepository,
        eventRepository = eventRepository,
        userRepository = userRepository,
        tokenRepository = tokenRepository,
        catchUpFormRepository = catchUpFormRepository,
        publicIdServiceBuilder = publicIdRepository,
        checkFieldsValidityUseCase = checkFieldsValidityUseCase,
        loginManager = LoginManager,
    ) as T
}
