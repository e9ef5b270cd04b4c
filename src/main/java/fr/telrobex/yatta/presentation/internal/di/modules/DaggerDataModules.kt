/*
 * Bridges the phone View layer's Dagger graphs to the Koin container. DatabaseModule,
 * OfflineRepositoryModule and LoginModule fetch databases, managers, a mapper and the push wrapper
 * from Koin through fromKoin. The DAO providers, SharedPreferencesModule and DeeplinkModule build
 * their values from what the graph passes in. Every fromKoin call reads the global Koin context,
 * so Koin must be started before any of these providers runs, and a type with no Koin definition
 * fails at that point. The DeeplinkModule and LoginModule view models are kept by the owner each
 * module was created with.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.telrobex.manager.SharedPreferencesManager
import dagger.Module
import dagger.Provides
import fr.telrobex.common.data.repositories.GetDeeplinkInfoRepositoryImpl
import fr.telrobex.common.data.repositories.GetDeeplinkInfoService
import fr.telrobex.common.data.repositories.GetLastDiffusionRepositoryImpl
import fr.telrobex.common.data.repositories.GetLastDiffusionService
import fr.telrobex.common.domain.repositories.GetDeeplinkInfoRepository
import fr.telrobex.common.domain.repositories.GetLastDiffusionRepository
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.yatta.data.featureflipping.FeatureFlipManager
import fr.telrobex.yatta.data.internal.database.YattaDatabase
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.presentation.presenter.deeplinks.DeeplinkViewModel
import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit

/*
 * Dagger modules of the phone View layer's graphs whose files (DatabaseModule.kt,
 * OfflineRepositoryModule.kt, DeeplinkModule.kt, LoginModule.kt) now hold Koin modules. Their
 * providers hand out what the app's Koin container holds, in the forms the generated factories
 * beside them call.
 */

private inline fun <reified T : Any> fromKoin(): T = GlobalContext.get().get()

@Module
class DatabaseModule {
    @Provides
    internal fun provideDatabase(context: Context): YattaDatabase = fromKoin()

    // Both DAOs come from whichever YattaDatabase the graph resolves, which here is the one from
    // Koin.
    @Provides
    internal fun provideFavoriteVideoDao(db: YattaDatabase): BookmarkDao = db.bookmarkDao()

    @Provides
    internal fun provideResumableVideoDao(db: YattaDatabase): ResumableVideoDao = db.resumableVideoDao()
}

@Module
class OfflineRepositoryModule {
    @Provides
    internal fun provideDatabase(context: Context): YattaDatabaseOffline = fromKoin()

    /**
     * Not taken from Koin: each request makes a new FeatureFlipManager from the graph's
     * SharedPreferencesManager.
     */
    @Provides
    internal fun provideFeatureFlipManager(sharedPreferencesManager: SharedPreferencesManager): FeatureFlipManager =
        FeatureFlipManager(sharedPreferencesManager)

    @Provides
    fun provideFtvOffline(context: Context): FtvOfflineManager = fromKoin()

    @Provides
    internal fun provideOfflineVideoDao(db: YattaDatabaseOffline): VideoOfflineDao = db.videoOfflineDao()

    @Provides
    fun provideOfflineVideoMapper(): VideoOfflineEntityDataMapper = fromKoin()
}

@Module
class SharedPreferencesModule {
    /**
     * Opens the file named after the package plus "_preferences", for example
     * com.example.app_preferences, in private mode; this is the same name the platform's default
     * shared preferences use.
     */
    @Provides
    internal fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/**
 * owner is the activity that keeps the view model. The deeplink repositories are not in the Koin container: this
 * module builds them on the graph's Retrofit.
 */
@Module
class DeeplinkModule(private val owner: FragmentActivity) {
    /**
     * Each request creates a new Retrofit proxy for the service on the graph's Retrofit.
     */
    @Provides
    fun provideService(retrofit: Retrofit): GetDeeplinkInfoService =
        retrofit.create(GetDeeplinkInfoService::class.java)

    @Provides
    fun provideLastDiffusionService(retrofit: Retrofit): GetLastDiffusionService =
        retrofit.create(GetLastDiffusionService::class.java)

    /**
     * Exposes the implementation Dagger resolves under its repository interface; the last
     * diffusion repository below follows the same pattern.
     */
    @Provides
    fun provideGetDeeplinkInfoRepository(repository: GetDeeplinkInfoRepositoryImpl): GetDeeplinkInfoRepository = repository

    @Provides
    fun provideGetLastDiffusionRepository(repository: GetLastDiffusionRepositoryImpl): GetLastDiffusionRepository = repository

    @Provides
    fun provideViewModel(factory: DeeplinkViewModelFactory): DeeplinkViewModel =
        ViewModelProvider(owner, factory)[DeeplinkViewModel::class.java]
}

/** owner is the activity (or fragment) that keeps the view model. */
@Module
class LoginModule(private val owner: Any) {
    @Provides
    fun provideAirShip(): UAirshipWrapper = fromKoin()

    @Provides
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * owner is checked as a Fragment first, then as a FragmentActivity; any other object throws
     * IllegalStateException when the view model is requested, not when the module is built.
     */
    @Provides
    fun provideViewModel(viewModelFactory: LoginViewModelFactory): LoginViewModel = when (owner) {
        is Fragment -> ViewModelProvider(owner, viewModelFactory)[LoginViewModel::class.java]
        is FragmentActivity -> ViewModelProvider(owner, viewModelFactory)[LoginViewModel::class.java]
        else -> error("cannot create module with this param as fragment")
    }
}
