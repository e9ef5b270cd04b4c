package fr.telrobex.androidtv

import android.app.Application
import coil3.SingletonImageLoader
import fr.telrobex.androidtv.cmp.listener.CmpTrackingListener
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.domain.AppStartListener
import fr.telrobex.androidtv.main.domain.ObserveLoginStateUseCase
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.androidtv.presentation.di.modules.core.applicationModule
import fr.telrobex.androidtv.presentation.di.modules.features.featureModule
import fr.telrobex.androidtv.presentation.di.modules.features.uiModule
import fr.telrobex.androidtv.utils.LoginUtils
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.ads.AdsModule
import fr.telrobex.player.freewheel.FreeWheelModule
import fr.telrobex.player.injection.FtvModuleProvider
import fr.telrobex.player.offline.FtvOfflineModule
import fr.telrobex.player.offline.OfflineModule
import fr.telrobex.player.tv.TvUiModule
import fr.telrobex.player.ui.UiModule
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.firebase.presentation.FirebaseAppInitializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin

/**
 * All dependency fields below are created on first read, so the Koin start at the top of onCreate
 * must come before any of them is read.
 */
class TvApplication : Application() {
    private val cmpWrapper: CmpWrapper by inject()

    private val trackingRepository: TrackingRepository by inject()

    private val appStartListener: AppStartListener by inject()

    private val observeLoginStateUseCase: ObserveLoginStateUseCase by inject()

    /**
     * SupervisorJob keeps one failed startup job from cancelling the other jobs launched in this
     * scope.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // Starts the global Koin application. The work scheduler builds the app's workers (the
        // home-screen channel and Watch Next jobs) through Koin.
        startKoin {
            androidContext(this@TvApplication)
            workManagerFactory()
            modules(applicationModule, featureModule, uiModule)
        }
        // The environment's Firebase app, which the remote config (the feature flags) reads.
        get<FirebaseAppInitializer>().init(get<GetCurrentEnvironmentUseCase<Environment>>().config())
        // The TV screens' login graph (NavHost) takes its navigation requests from here.
        LoginNavigationModule.initWithCompose()
        // The login library's configuration (environment, TV product) and listeners.
        get<LoginUtils>().initialise()

        // The consent tracking listener is attached only while consent is missing.
        cmpWrapper.initCmpWrapper()
        if (cmpWrapper.shouldConsentBeCollected()) {
            cmpWrapper.addAnalyticsListener(CmpTrackingListener(trackingRepository))
        }
        FtvPlayer.init(this, TvPlayerModuleProvider())
        // The distributor's start listener follows the process lifecycle (the SFR reports).
        appStartListener.onStart()
        // Refreshes the cached data whenever the user signs in or out.
        applicationScope.launch { observeLoginStateUseCase() }
    }

    override fun onLowMemory() {
        SingletonImageLoader.get(this).memoryCache?.clear()
        super.onLowMemory()
    }

    /**
     * The image cache is cleared at every trim level, not only the severe ones.
     */
    override fun onTrimMemory(level: Int) {
        SingletonImageLoader.get(this).memoryCache?.clear()
        super.onTrimMemory(level)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

/**
 * The player's modules on TV: FreeWheel ads, offline records and the TV player views.
 */
private class TvPlayerModuleProvider : FtvModuleProvider {
    override val adsModule: AdsModule
        get() = FreeWheelModule()

    override val offlineModule: OfflineModule
        get() = FtvOfflineModule()

    override val uiModule: UiModule
        get() = TvUiModule()
}
