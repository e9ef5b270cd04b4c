package fr.telrobex.yatta.presentation.internal

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.adjust.sdk.Adjust
import fr.telrobex.player.FtvPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AirshipWrapper
import unnamed.CmpAnalyticsListener
import unnamed.CmpWrapper
import unnamed.DataModule
import unnamed.DidomiProvider
import unnamed.DispatcherDefaults
import unnamed.DomainModule
import unnamed.FirebaseProvider
import unnamed.GetRecommendationTokenUseCase
import unnamed.KoinStarter
import unnamed.LoginUtils
import unnamed.ModuleLoader
import unnamed.NoOpLogger
import unnamed.PresentationModule
import unnamed.SyncManager
import unnamed.Vendor
import unnamed.declareAndroidContext

/**
 * Application entry point. onCreate starts the dependency container before anything reads the lazy
 * fields below.
 */
class YattaApplication : Application() {

    companion object {
        private var consent = false

        fun updateConsent(value: Boolean) {
            consent = value
        }
    }
    /**
     * Each lazy field resolves from the component scope on first read, so none may be touched
     * before startKoin has run.
     */
    private val syncManager: SyncManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SyncManagerProvider(this, null, null))
    private val userPreferences: CmpWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, UserPreferencesProvider(this, null, null))
    private val recommendationsRepository: CmpAnalyticsListener by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        RecommendationsProvider(this, null, null)
    )
    private val trackingClient: AirshipWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, TrackingProvider(this, null, null))
    private val playerSettings: LoginUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PlayerSettingsProvider(this, null, null))
    private val offlineManager: GetRecommendationTokenUseCase by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        OfflineManagerProvider(this, null, null)
    )
    private val consentRepository: DidomiProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ConsentRepositoryProvider(this, null, null)
    )
    private val firebaseProvider: FirebaseProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FirebaseProviderFactory(this, null, null)
    )
    /**
     * SupervisorJob keeps one failing launch (sync, recommendations or consent) from cancelling
     * the others.
     */
    private val appScope = CoroutineScope(SupervisorJob() + DispatcherDefaults.dispatcher())

    private fun addConsentChangeListener() {
        appScope.launch {
            // If awaitConsent yields null, no change handler or listener is registered.
            consentRepository.awaitConsent()?.also {
                userPreferences.apply {
                    reset()
                    // Runs on every preference change, so Adjust and player analytics follow the
                    // current vendor choices.
                    setOnChange {
                        if (userPreferences.isEnabled(Vendor.Adjust)) Adjust.enable() else Adjust.disable()
                        playerSettings.setAnalyticsEnabled(userPreferences.isConsented(Vendor.ATInternet))
                    }
                    addListener(recommendationsRepository)
                }
            }
        }
    }

    private fun initPlayer() {
        initFtvPlayer()
    }

    /**
     * Sync and recommendation loading run asynchronously. Analytics and player setup run
     * synchronously on the calling thread.
     */
    private fun afterKoinInits() {
        enableAnalytics()
        initPlayer()
        startPlayerSync()
        appScope.launch {
            syncManager.sync()
        }
        initRecommendations()
    }

    private fun configureKoin(
        application: YattaApplication,
        moduleLoader: ModuleLoader,
    ) {
        moduleLoader.withLogger(NoOpLogger())
        moduleLoader.declareAndroidContext(application)
        moduleLoader.loadModules(
            listOf(
                DataModule.create(),
                DomainModule.create(),
                PresentationModule.create(),
            )
        )
    }

    private fun startKoin() {
        KoinStarter.start { moduleLoader ->
            configureKoin(this, moduleLoader)
        }
    }

    private fun initRecommendations() {
        appScope.launch {
            offlineManager.execute()
        }
    }

    private fun enableAnalytics() {
        firebaseProvider.analytics?.setAnalyticsCollectionEnabled(true)
    }

    private fun startPlayerSync() {
        playerSettings.syncPlayer()
    }

    private fun initFtvPlayer() {
        FtvPlayer.init(this, PlayerModuleProvider())
    }

    /**
     * MultiDex.install needs the base context, so it follows super.attachBaseContext.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun onStartup() = Unit

    override fun onCreate() {
        onStartup()
        // Must come first: afterKoinInits and the consent listener read lazy fields that resolve
        // from this container.
        startKoin()
        afterKoinInits()
        addConsentChangeListener()
        super.onCreate()
        trackingClient.start()
        // Forces the light theme whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
