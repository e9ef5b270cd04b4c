/*
 * Builds one set of repositories, trackers, stores and validators from the given Context when the
 * factory is constructed, then hands those same instances to every view model it creates. Each
 * create call returns a new RegisterUserViewModel cast to the requested type, whatever key or
 * class is asked for. The saved-state handle passed to create is not forwarded to the view model.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.WorkManager
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.register.web.UserApiService
import fr.telrobex.login.core.data.register.web.UserLoginApiService
import fr.telrobex.login.core.data.register.web.UserRegisterApiService

class AppViewModelFactory(
    owner: SavedStateRegistryOwner,
    context: Context,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    //////REPOSITORY//////
    private val registerRepository = UserRegisterRepositoryImpl(
        ServiceProvider.createCache(context).create(UserRegisterApiService::class.java),
        RoomTokenMapper(JwtUtils())
    )
    /**
     * LoginTracking is passed here as an object and is also read in create for the theme.
     */
    private val loginRepository = LoginRepositoryImpl(
        ServiceProvider.createCache(context).create(UserLoginApiService::class.java),
        JsonTokenTransformer(),
        LoginTracking
    )
    private val sessionRepository = TrackingRepositoryImpl(
        UserLocalRepositoryProvider.create(context),
        PianoTrackerProvider.create(context),
        PianoMapper()
    )
    private val accountStore = AccountStoreProvider.create(context)
    /**
     * Despite its name, this comes from LoginRepositoryProvider and fills the view model's fourth
     * positional parameter.
     */
    private val analyticsTracker = LoginRepositoryProvider.createRepository(context.applicationContext)
    private val userRepository = UserRepositoryImpl(
        ServiceProvider.createCache(context).create(UserApiService::class.java),
        RoomTokenMapper(JwtUtils())
    )
    /**
     * The DAO comes from the Room database obtained through the application context and is wrapped
     * in a local store.
     */
    private val localStore = UserLocalStore(LoginDatabase.getDatabase(context.applicationContext).userDao())
    private val workScheduler = WorkSchedulerProvider.create(WorkManager.getInstance(context))
    private val preferences = LoginNavigationProvider.create()
    /**
     * The seven validators and message configs are passed positionally, so their order must match
     * the use case constructor.
     */
    private val settings = CheckFieldsValidityUseCase(
        EmailValidator(), DateFieldStyle(), PasswordRules(), ValidatedTextField(), CivilityFieldValidator(),
        ErrorMessageConfig2(), ErrorMessageConfig()
    )

    /**
     * Each call builds a fresh view model but shares the dependencies above; the cast to T is not
     * checked here.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The theme is read on every create call, so it reflects the LoginTracking config at that
        // moment.
        val theme = LoginTracking.config.options.theme
        // The seventh view model parameter keeps its default value.
        @Suppress("UNCHECKED_CAST")
        return RegisterUserViewModel(
            registerRepository, sessionRepository, accountStore, analyticsTracker,
            workScheduler, loginRepository,
            userRepository = userRepository,
            localStore = localStore,
            preferences = preferences,
            settings = settings,
            theme = theme
        ) as T
    }
}
