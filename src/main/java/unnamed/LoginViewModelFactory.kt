/*
 * Builds every dependency of LoginViewModel once, when the factory is constructed, and hands the
 * same instances to each ViewModel that create returns. The init block wires a Room-backed DAO,
 * two web API services with their token handling, a tracking repository, token and event stores, a
 * work scheduler, navigation and a field-validation use case. create then passes all nine to the
 * LoginViewModel constructor.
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

class LoginViewModelFactory(
	owner: SavedStateRegistryOwner,
	context: Context,
	defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    private val loginDao: LoginDao
    private val userRepository: UserRemoteRepository
    private val sessionRepository: TrackingRepository
    private val loginRepository: ConnectRepository
    private val preferencesStore: TokenRepository
    private val configStore: EventRepository
    private val workScheduler: PublicIdServiceBuilder
    private val analytics: LoginNavigation
    private val styles: CheckFieldsValidityUseCase

    /**
     * Runs once per factory instance. The database instance is requested with the application
     * context rather than the context passed in.
     */
    init {
        val customerDao = LoginDatabase.getInstance(context.applicationContext).getEventDao()
        loginDao = LoginDao(customerDao)

        // createCache(context) is called again for each service, so UserApiService and
        // UserLoginApiService are each created from a separate result.
        val userApiService = createCache(context).create(UserApiService::class.java)
        val tokenMapper = RoomTokenMapper(JwtUtils())
        userRepository = UserRemoteRepository(
            userApiService,
            tokenMapper
        )

        val connectApiService = createCache(context).create(UserLoginApiService::class.java)
        val tokenParser = JsonTokenTransformer()
        // LoginTracking is referenced, not constructed, so the same single instance is handed to
        // ConnectRepositoryImpl.
        val tokenUpdater = LoginTracking
        loginRepository = ConnectRepositoryImpl(
            connectApiService,
            tokenParser,
            tokenUpdater
        )

        val userLocalRepository = UserLocalRepositoryFactory.create(context)
        val piano = PianoTrackerFactory.create(context)
        val userLocalDataMapper = PianoMapper()
        sessionRepository = TrackingRepositoryImpl(
            userLocalRepository,
            piano,
            userLocalDataMapper
        )
        preferencesStore = TokenRepositoryProvider.create(context)
        // Unlike TokenRepositoryProvider and WorkSchedulerFactory, this provider receives the
        // application context instead of the context given to the factory.
        configStore = LoginRepositoryProvider.createRepository(context.applicationContext)
        workScheduler = WorkSchedulerFactory.create(WorkManager.getInstance(context))
        analytics = LoginNavigationProvider.get()
        styles = CheckFieldsValidityUseCase(
            emailComparator = EmailValidator(),
            birthdate = DateFieldStyle(),
            passwordPolicy = PasswordRules(),
            nameDecoder = ValidatedTextField(),
            generatorName = CivilityFieldValidator(),
            fields = ErrorMessageConfig2(),
            counters = ErrorMessageConfig()
        )
    }

    /**
     * Ignores key, modelClass and handle and always builds a LoginViewModel. The unchecked cast to
     * T only holds when the requested class is LoginViewModel or one of its supertypes.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return LoginViewModel(
            loginDao,
            userRepository,
            sessionRepository,
            loginRepository,
            preferencesStore,
            configStore,
            workScheduler,
            analytics,
            styles
        ) as T
    }
}
