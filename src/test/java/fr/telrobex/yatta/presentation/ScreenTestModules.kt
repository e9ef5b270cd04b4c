package fr.telrobex.yatta.presentation

import android.app.Application
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.debug.di.flavorPresentationModule
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.navigation.navigationModule
import fr.telrobex.yatta.presentation.internal.di.modules.environment.environmentModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.coreMiscModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.mapperModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.networkModule
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's modules the browse screens' view models stand on (network on the environment's base
 * URL, the JSON and item transformers of mapperModule, navigation, platform), and what the app's
 * other modules would bind for them: a visitor, the deep-link store, the CSA icons, the feature
 * flags without remote values and analytics that keep what they get.
 */
class ScreenTestModules(application: Application) {

    val sent: MutableList<Any> = CopyOnWriteArrayList()

    private val analytics = object : AnalyticsRepository {
        override suspend fun getPianoVisitorId(): String? = null
        override suspend fun sendEvent(event: TrackingEvent) { sent += event }
        override suspend fun sendPianoEvent(eventPage: EventPage) { sent += eventPage }
        override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) { sent += templatePage }
    }

    private val appDependencies = module {
        single { SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json) }
        single { SendEventUseCase(analytics) }
        single { DeeplinkStore() }
        single<UserInfoRepository> { object : UserInfoRepository { override suspend fun getUserInfo() = User() } }
        factory { CsaIconMapper() }
        single {
            IsFeatureEnabledUseCase(
                FeatureFlipRepository(SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, get(), get()), NoRemoteFlags, get())
            )
        }
    }

    val modules: List<Module> = listOf(
        appDependencies, coroutineModule, commonNetworkModule, flavorPresentationModule, environmentModule,
        networkModule, coreMiscModule, mapperModule, navigationModule
    )

    private object NoRemoteFlags : FeatureFlipRemoteDataSource {
        override suspend fun coIsSet(id: String) = false
        override fun isSet(id: String) = false
        override suspend fun coIsEnabled(id: String) = false
        override fun isEnabled(id: String) = false
        override fun enableStateChanges(): Flow<Map<String, Boolean>> = emptyFlow()
        override fun enableStateChanges(id: String): Flow<Boolean> = emptyFlow()
    }
}
