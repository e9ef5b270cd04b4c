/*
 * Initializes Firebase and its session logging, analytics and performance features on a background
 * coroutine, using options built from a lazily fetched environment. A volatile flag checked before
 * and inside a mutex stops repeat calls from initializing twice. The flag is set only once a
 * Firebase app exists, so a failure up to that point lets a later call retry.
 */
package unnamed

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FirebaseAppInitializer(
    private val application: Application,
    private val getCurrentEnvironmentUseCase: EnvironmentProvider<FirebaseEnvironment>
) {

    @Volatile
    private var initialized = false

    /**
     * SupervisorJob keeps a failed launch from cancelling the scope for later calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherDefaults.dispatcher())
    private val lazyEnvironment = lazy { getCurrentEnvironmentUseCase.get() }
    private val mutex = Mutex()
    private val environment get() = lazyEnvironment.value

    fun initFireBase() {
        scope.launch {
            if (initialized) return@launch
            mutex.withLock {
                if (initialized) return@withLock

                with(environment) {

                    FirebaseOptions.Builder()
                        .setApiKey(apiKey)
                        .setApplicationId(applicationId)
                        .setDatabaseUrl(databaseUrl)
                        .setProjectId(projectId)
                        .setGcmSenderId(gcmSenderId)
                        .setStorageBucket(storageBucket)
                        .build()
                }.also { firebaseOptions ->
                    // Failures are swallowed; the initializer stays uninitialized
                    runCatching {
                        // Any already-registered app is reused instead of initializing another.
                        if (FirebaseApp.getApps(application).firstOrNull() == null) {
                            FirebaseApp.initializeApp(application, firebaseOptions)
                        }
                        initialized = true
                        initSessionLogger(application)
                        initAnalytics(application)
                        initPerformance(application)
                    }
                }
            }
        }
    }

    /**
     * Runs after the property initializers above, so scope and mutex already exist.
     */
    init {
        initFireBase()
    }
}
