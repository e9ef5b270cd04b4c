package fr.telrobex.androidtv

import android.app.Application
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.injection.FtvModuleProvider
import io.didomi.sdk.Didomi
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.error.KoinApplicationAlreadyStartedException
import unnamed.AppEnvironment
import unnamed.AppLifecycleObserver
import unnamed.AppSettings
import unnamed.ApplicationStartupJob
import unnamed.ConsentCallback
import unnamed.ConsentManagerImpl
import unnamed.ConsentStatus
import unnamed.CoreStartupTask
import unnamed.CoroutineDispatchers
import unnamed.DidomiEventListener
import unnamed.DidomiSDKImpl
import unnamed.EnvironmentName
import unnamed.EnvironmentSetupJob
import unnamed.FeatureStartupTask
import unnamed.ImageCache
import unnamed.KoinAppInstance
import unnamed.KoinContext
import unnamed.KoinDeclaration
import unnamed.LazyDependency
import unnamed.ProcessLifecycle
import unnamed.SchedulerImpl
import unnamed.ServiceStartupTask
import unnamed.ServicesProvider
import unnamed.StartupController
import unnamed.StartupTask
import unnamed.TimeUnits
import unnamed.TrackingLifecycleObserver
import unnamed.TrackingManager

/**
 * All dependency fields below are created on first .value under a lock, so the Koin start at the
 * top of onCreate must come before any of them is read.
 */
class TvApplication : Application() {
    val startupController: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 2))

    val consentManager: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 3))

    val consentStatus: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 4))

    val appSettings: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 5))

    val trackingManager: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 6))

    val networkMonitor: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 7))

    val remoteConfig: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 8))

    val imageLoader: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 9))

    val scheduler: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 10))

    val playerModuleProvider: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 0))

    val didomiEventListener: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyDependency(this, 1))

    val startupTasks: List<StartupTask> = listOf(
        CoreStartupTask,
        ServiceStartupTask,
        FeatureStartupTask,
    )

    /**
     * SupervisorJob keeps one failed startup job from cancelling the other jobs launched in this
     * scope.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // Starts the global Koin application
        val koinDeclaration = KoinDeclaration(this, 19)
        // The check and the assignment share the lock, so a second start always throws rather than
        // replacing the global instance. Eager instances are created only after the declaration
        // has registered its modules.
        synchronized(KoinContext.lock) {
            val koinApplication = KoinAppInstance()
            if (KoinContext.koin != null) {
                throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
            }
            KoinContext.koin = koinApplication.koin
            koinDeclaration.invoke(koinApplication)
            koinApplication.koin.createEagerInstances()
        }
        applicationScope.launch(block = ApplicationStartupJob(this, null, 0))

        // The tracking observer is attached before the rest of startup, so process lifecycle
        // events reach the tracker from here on.
        val tracker = trackingManager.value as TrackingManager
        val processLifecycle = ProcessLifecycle.instance
        processLifecycle.registry.addObserver(TrackingLifecycleObserver(tracker))

        val settings = appSettings.value as AppSettings
        settings.origin = "apps"

        ServicesProvider.didomiSDK = DidomiSDKImpl(CoroutineDispatchers.dispatcher)

        val controller = startupController.value as StartupController
        val environment = controller.config.environment
        AppEnvironment.environment = EnvironmentName("")
        controller.scope.launch(block = EnvironmentSetupJob(controller, environment, null))

        // The Didomi listener is attached only while consent is missing. If manager.didomi()
        // returns null, it is skipped silently. The consent callback below is registered in every
        // case.
        if (!(consentStatus.value as ConsentStatus).isConsented()) {
            val manager = consentManager.value as ConsentManagerImpl
            val listener = didomiEventListener.value as DidomiEventListener
            val didomi: Didomi? = manager.didomi()
            didomi?.addEventListener(listener)
        }
        (consentManager.value as ConsentManagerImpl).register(ConsentCallback(this, 8))
        FtvPlayer.init(this, playerModuleProvider.value as FtvModuleProvider)
        applicationScope.launch(block = ApplicationStartupJob(this, null, 1))
        applicationScope.launch(block = ApplicationStartupJob(this, null, 2))

        val schedulerImpl = scheduler.value as SchedulerImpl
        schedulerImpl.workScheduler.schedule(schedulerImpl.request)

        // With consent, the interval becomes 60,000 ms (one minute). Otherwise it keeps whatever
        // value it already had.
        if ((consentStatus.value as ConsentStatus).isConsented()) {
            TimeUnits.interval = TimeUnit.MINUTES.toMillis(1L)
        }
        // Added last, so this observer sees lifecycle events only after startup work has been
        // scheduled.
        processLifecycle.registry.addObserver(AppLifecycleObserver)
    }

    override fun onLowMemory() {
        ImageCache.clear(this)
        super.onLowMemory()
    }

    /**
     * The image cache is cleared at every trim level, not only the severe ones.
     */
    override fun onTrimMemory(level: Int) {
        ImageCache.clear(this)
        super.onTrimMemory(level)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
