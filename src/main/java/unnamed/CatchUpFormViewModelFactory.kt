/*
 * Builds a saved-state ViewModel factory that constructs its repositories, settings, sync
 * scheduler and field-validation use case once, when the factory itself is created. It then passes
 * those same instances to every CatchUpFormViewModel it creates. Because each dependency is a
 * field, view models from one factory share them, while a second factory builds its own set. The
 * two network repositories each get their own Retrofit instance from the context and their own
 * JwtUtils.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.WorkManager
import fr.telrobex.login.core.data.catchupform.CatchUpFormApiService
import fr.telrobex.login.core.data.register.web.UserApiService

class CatchUpFormViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context
) : AbstractSavedStateViewModelFactory(owner, null) {

    private val authRepository: TrackingRepository = TrackingRepositoryImpl(
        localDataSource = createUserDataSource(context),
        pianoTracker = PianoTrackerProvider.pianoTracker(context),
        sessionStore = SessionStore(),
    )

    /**
     * Built from the application context rather than the context passed in.
     */
    private val preferences = LoginRepositoryProvider.createRepository(context.applicationContext)

    private val userRepository: UserRepository = UserRepositoryImpl(
        service = context.createRetrofitInstance().create(UserApiService::class.java),
        mapper = TokenMapper(JwtUtils())
    )

    private val catchUpFormRepository = CatchUpFormRepositoryImpl(
        service = context.createRetrofitInstance().create(CatchUpFormApiService::class.java),
        jwtUtils = JwtUtils(),
    )

    private val settings = provideSettings(context)

    private val syncScheduler = SyncSchedulerImpl.create(WorkManager.getInstance(context))

    private val initialState = CheckFieldsValidityUseCase(
        emailFieldValidator = EmailValidator(),
        dateFieldStyle = DateFieldStyle(),
        passwordRules = PasswordRules(),
        textFieldValidation = ValidatedTextField(),
        civilityFieldValidator = CivilityFieldValidator(),
        phoneNumberFieldValidator = ErrorMessageConfig2(),
        postCodeFieldValidator = ErrorMessageConfig(),
    )

    /**
     * Ignores key, modelClass and handle, and always returns a CatchUpFormViewModel cast unchecked
     * to T. That view model is wired to the shared fields and the LoginTracking object.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return CatchUpFormViewModel(
            authRepository = authRepository,
            preferences = preferences,
            userRepository = userRepository,
            settings = settings,
            catchUpFormRepository = catchUpFormRepository,
            syncScheduler = syncScheduler,
            initialState = initialState,
            loginTracking = LoginTracking,
        ) as T
    }

}
