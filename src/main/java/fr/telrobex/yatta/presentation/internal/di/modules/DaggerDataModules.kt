package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.telrobex.manager.SharedPreferencesManager
import dagger.Module
import dagger.Provides
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.yatta.data.featureflipping.FeatureFlipManager
import fr.telrobex.yatta.data.internal.database.YattaDatabase
import fr.telrobex.yatta.data.internal.database.YattaDatabaseOffline
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.presentation.presenter.login.LoginViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext

/*
 * Dagger modules of the phone View layer's graphs whose files (DatabaseModule.kt,
 * OfflineRepositoryModule.kt, LoginModule.kt) now hold Koin modules. Their
 * providers hand out what the app's Koin container holds, in the forms the generated factories
 * beside them call.
 */

private inline fun <reified T : Any> fromKoin(): T = GlobalContext.get().get()

@Module
class DatabaseModule {
    @Provides
    internal fun provideDatabase(context: Context): YattaDatabase = fromKoin()

    @Provides
    internal fun provideFavoriteVideoDao(db: YattaDatabase): BookmarkDao = db.bookmarkDao()

    @Provides
    internal fun provideResumableVideoDao(db: YattaDatabase): ResumableVideoDao = db.resumableVideoDao()
}

@Module
class OfflineRepositoryModule {
    @Provides
    internal fun provideDatabase(context: Context): YattaDatabaseOffline = fromKoin()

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
    @Provides
    internal fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/** owner is the activity (or fragment) that keeps the view model. */
@Module
class LoginModule(private val owner: Any) {
    @Provides
    fun provideAirShip(): UAirshipWrapper = fromKoin()

    @Provides
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideViewModel(viewModelFactory: LoginViewModelFactory): LoginViewModel = when (owner) {
        is Fragment -> ViewModelProvider(owner, viewModelFactory)[LoginViewModel::class.java]
        is FragmentActivity -> ViewModelProvider(owner, viewModelFactory)[LoginViewModel::class.java]
        else -> error("cannot create module with this param as fragment")
    }
}
