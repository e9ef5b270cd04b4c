package fr.telrobex.yatta.presentation

import android.app.Application
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.data.transformers.JsonActionTransformer
import fr.telrobex.common.data.transformers.JsonImageTransformer
import fr.telrobex.common.data.transformers.JsonItemTypeMapper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.data.article.transformer.JsonArticleTransformerImpl
import fr.telrobex.yatta.debug.di.flavorPresentationModule
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.domain.section.mapper.ArticleTransformer
import fr.telrobex.yatta.domain.section.mapper.CategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.ChannelTransformer
import fr.telrobex.yatta.domain.section.mapper.CollectionTransformer
import fr.telrobex.yatta.domain.section.mapper.CompositeTransformer
import fr.telrobex.yatta.domain.section.mapper.EventTransformer
import fr.telrobex.yatta.domain.section.mapper.IntegralTransformer
import fr.telrobex.yatta.domain.section.mapper.ItemTransformerUtils
import fr.telrobex.yatta.domain.section.mapper.LinkTypeTransformer
import fr.telrobex.yatta.domain.section.mapper.PartnerSectionTransformer
import fr.telrobex.yatta.domain.section.mapper.PartnerTransformer
import fr.telrobex.yatta.domain.section.mapper.PlaylistTypeTransformer
import fr.telrobex.yatta.domain.section.mapper.ProgramTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SubCategoryTransformer
import fr.telrobex.yatta.domain.section.mapper.TagTransformer
import fr.telrobex.yatta.domain.section.mapper.UnitaireTransformer
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils
import fr.telrobex.yatta.navigation.navigationModule
import fr.telrobex.yatta.presentation.internal.di.modules.environment.environmentModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.coreMiscModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.networkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's modules the browse screens' view models stand on (network on the environment's base
 * URL, navigation, platform), and what the app's other modules would bind for them: the JSON
 * and item transformers, a visitor, the feature flags without remote values and analytics that
 * keep what they get.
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
        single { JsonSectionTransformer(JsonPlaylistTypeTransformer(), JsonImageTransformer(), JsonPlaylistEditorializedChecker(), JsonItemTypeMapper()) }
        single { JsonPageTransformer(get(), JsonImageTransformer(), JsonItemTypeMapper(), JsonActionTransformer()) }
        single { application.resources }
        single<UserInfoRepository> { object : UserInfoRepository { override suspend fun getUserInfo() = User() } }
        factory { CsaIconMapper() }
        // the item and section transformers as mapperModule binds them
        factory { ItemTransformerUtils(get()) }
        factory { LabelStampUtils(LabelStampMapper(get())) }
        factory { JsonArticleTransformerImpl(JsonImageTransformer(), get()) }
        factory {
            ProxyItemTransformer(
                RegionTransformer(),
                IntegralTransformer(get(), get(), get<JsonArticleTransformerImpl>(), get()),
                UnitaireTransformer(get(), get(), get<JsonArticleTransformerImpl>(), get()),
                ProgramTransformer(get()), ChannelTransformer(get()), PartnerTransformer(get()), EventTransformer(get()),
                CategoryTransformer(get()), SubCategoryTransformer(get()), CollectionTransformer(get()),
                CompositeTransformer(get()), ArticleTransformer(), TagTransformer(), PartnerSectionTransformer()
            )
        }
        factory { ProxySectionTransformer(PlaylistTypeTransformer(), LinkTypeTransformer(), get()) }
        single {
            IsFeatureEnabledUseCase(
                FeatureFlipRepository(SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, get(), get()), NoRemoteFlags, get())
            )
        }
    }

    val modules: List<Module> = listOf(
        appDependencies, coroutineModule, commonNetworkModule, flavorPresentationModule, environmentModule,
        networkModule, coreMiscModule, navigationModule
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
