/*
 * Starts the app process: onCreate starts Koin with three modules, then sets up Firebase,
 * analytics, the player, sync, recommendations and consent handling, and ends by starting tracking
 * and forcing light mode. Dependencies come from Koin either through get or through lazy
 * properties backed by the provider classes, so Koin must be running before any is touched.
 * Background work shares one app-wide coroutine scope on the Default dispatcher.
 */
package fr.telrobex.yatta.presentation.internal

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.adjust.sdk.Adjust
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.domain.GetRecommendationTokenUseCase
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.firebase.presentation.FirebaseAppInitializer
import fr.telrobex.yatta.data.analytics.trackers.LoginUtils
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.presentation.internal.di.modules.koin.applicationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.featuresModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.uiModule
import fr.telrobex.yatta.presentation.internal.utils.CmpAnalyticsListener
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.environment.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.EmptyLogger
import unnamed.FirebaseProvider
import unnamed.SyncManager

class YattaApplication : Application() {

    /**
     * Process-wide flags kept in the companion, so all callers share one copy; they change only
     * through updateConsent and setStarting.
     */
    companion object {
        private var consent = false
        private var starting = true

        fun updateConsent(value: Boolean) {
            consent = value
        }

        fun setStarting(value: Boolean) {
            starting = value
        }
    }
    /**
     * Each dependency below is fetched from Koin on first access, under a lock so concurrent first
     * reads resolve it once; touching one before startKoin throws.
     */
    private val syncManager: SyncManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SyncManagerProvider(this, null, null))
    private val userPreferences: CmpWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, UserPreferencesProvider(this, null, null))
    private val recommendationsRepository: CmpAnalyticsListener by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        RecommendationsProvider(this, null, null)
    )
    private val trackingClient: UAirshipWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, TrackingProvider(this, null, null))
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
     * SupervisorJob keeps one failed coroutine from cancelling the other launches in this scope;
     * Default keeps the work off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun addConsentChangeListener() {
        appScope.launch {
            // If no ready Didomi instance comes back (null), no wrapper setup or listener is
            // registered.
            consentRepository.provideReadyDidomi()?.also {
                userPreferences.apply {
                    initCmpWrapper()
                    // On each consent change, Adjust is switched on or off by its vendor consent
                    // and LoginUtils receives the ATInternet consent.
                    addConsentChangeListener {
                        if (userPreferences.isConsentGranted(Vendors.Adjust)) Adjust.enable() else Adjust.disable()
                        playerSettings.updateConsent(userPreferences.getConsentForVendors(Vendors.ATInternet))
                    }
                    addAnalyticsListener(recommendationsRepository)
                }
            }
        }
    }

    private fun initPlayer() {
        initFtvPlayer()
    }

    /**
     * Analytics, player setup and LoginUtils initialization run in order on the calling thread;
     * sync and recommendations are launched in the background so onCreate does not wait on them.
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
        moduleLoader: KoinApplication,
    ) {
        // EmptyLogger silences Koin logging; androidContext lets module definitions obtain the
        // application context.
        moduleLoader.logger(EmptyLogger())
        moduleLoader.androidContext(application)
        moduleLoader.modules(
            listOf(
                applicationModule,
                featuresModule,
                uiModule,
            )
        )
    }

    private fun startKoin() {
        startKoin { configureKoin(this@YattaApplication, this) }
    }

    /** Firebase runs on the environment's Firebase config, through the initializer coreMiscModule binds. */
    private fun initFirebase() {
        get<FirebaseAppInitializer>().init(get<GetCurrentEnvironmentUseCase<Environment>>().config())
    }

    private fun initRecommendations() {
        appScope.launch {
            // Invokes the use case for its effect; any result is ignored.
            offlineManager()
        }
    }

    private fun enableAnalytics() {
        // When getAnalytics returns null, collection is left as it was.
        firebaseProvider.getAnalytics()?.setAnalyticsCollectionEnabled(true)
    }

    private fun startPlayerSync() {
        playerSettings.initialize()
    }

    /**
     * The player's web services answer at the environment's base URL, as the app's other services
     * do; its media notification opens the main screen, where the audio bar is.
     */
    private fun initFtvPlayer() {
        // The use case is invoked to get the current Environment; both settings are assigned
        // before FtvPlayer.init runs.
        FtvPlayerConfiguration.serviceBaseUrl = get<GetCurrentEnvironmentUseCase<Environment>>()().wsApiUrl
        FtvPlayerConfiguration.playerActivityClass = MainActivity::class.java
        FtvPlayer.init(this, PlayerModuleProvider())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this)
    }

    private fun onStartup() = Unit

    /**
     * startKoin must come before every step that follows, since each resolves dependencies from
     * Koin; tracking starts only after the consent listener has been launched.
     */
    override fun onCreate() {
        onStartup()
        startKoin()
        initFirebase()
        afterKoinInits()
        addConsentChangeListener()
        super.onCreate()
        trackingClient.start()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
