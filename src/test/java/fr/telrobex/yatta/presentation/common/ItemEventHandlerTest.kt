package fr.telrobex.yatta.presentation.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.content.interactor.DeleteFavoriteContentUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.partner.DisplayablePartnerSection
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.recommendation.DeleteRecommendationUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.video.interactor.DeleteVideoUseCase
import fr.telrobex.yatta.domain.video.interactor.DownloadVideoUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.navigation.navigationModule
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.internal.di.modules.koin.uiEventsModule
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The item handler as uiEventsModule builds it for a page: a click is tracked, then opens the
 * content through the app's navigator.
 */
@RunWith(RobolectricTestRunner::class)
class ItemEventHandlerTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val sent: MutableList<EventPage> = CopyOnWriteArrayList()

    private val analytics = object : AnalyticsRepository {
        override suspend fun getPianoVisitorId(): String? = null
        override suspend fun sendEvent(event: TrackingEvent) = Unit
        override suspend fun sendPianoEvent(eventPage: EventPage) { sent += eventPage }
        override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) = Unit
    }

    /** Repositories the click path never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("${T::class.simpleName}.${method.name} is not called on a click")
        } as T

    private val appDependencies = module {
        single<DispatcherProvider> { DefaultDispatcherProvider() }
        single { SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json) }
        single { ResourcesProvider(application) }
        single {
            IsFeatureEnabledUseCase(
                FeatureFlipRepository(SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, get(), get()), NoRemoteFlags, get())
            )
        }
        single { SendEventUseCase(analytics) }
        single { DownloadActionDelegate(DownloadVideoUseCase(unused(), unused()), get(), get(), get()) }
        single { DeleteVideoUseCase(unused(), unused(), get()) }
        single { DeleteFavoriteContentUseCase(unused()) }
        single { DeleteRecommendationUseCase(unused(), unused(), get()) }
        single<VideoOfflineRepository> { unused() }
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(application)
            modules(appDependencies, navigationModule, uiEventsModule)
        }
    }

    @After
    fun tearDown() = stopKoin()

    /** Sends [event] to a page's handler and returns where the navigator goes. */
    private fun clickAndAwaitNavigation(event: ItemEvents): NavigatorItem = runBlocking {
        val navigator = getKoin().get<NavigatorTypeSafe>()
        val next = async(start = CoroutineStart.UNDISPATCHED) { navigator.current.first() }
        getKoin().get<ItemEventHandler> { parametersOf("Accueil") }.handleEvent(event)
        withTimeout(5_000) { next.await() }
    }

    @Test
    fun `a program click is tracked as a slider click, then opens the program page`() {
        val section = Section().apply { title = "A la une"; originType = "playlist_program" }
        val program = Program().apply { code = "prog-1"; seasonNumber = 2; label = "Programme 1" }

        val item = clickAndAwaitNavigation(ItemEvents.Clicked(program, section, 2))

        assertEquals(AppNavigationScreen.ProgramScreen("prog-1", 2), (item as NavigatorItem.ItemSafeType).screen)
        val click = sent.single() as Click.Slider
        assertEquals("A la une", click.feature)
        assertEquals(3, click.position)
    }

    @Test
    fun `a partner tile in a playlist section is tracked as a partner section click only`() {
        val section = object : Section() {
            override var type = SectionType.PLAYLIST_SECTION
        }.apply { title = "Partenaires" }
        val partner = DisplayablePartnerSection(7, ViewType.CONTENT_IN_PLAYLIST, "Partenaire", null, "partner/section")

        val item = clickAndAwaitNavigation(ItemEvents.Clicked(partner, section, 0))

        assertEquals(AppNavigationScreen.PartnerSectionScreen("partner/section"), (item as NavigatorItem.ItemSafeType).screen)
        assertEquals(Click.PartnerSectionSliderClick("Partenaires", "Partenaire"), sent.single())
    }

    private object NoRemoteFlags : FeatureFlipRemoteDataSource {
        override suspend fun coIsSet(id: String) = false
        override fun isSet(id: String) = false
        override suspend fun coIsEnabled(id: String) = false
        override fun isEnabled(id: String) = false
        override fun enableStateChanges(): Flow<Map<String, Boolean>> = emptyFlow()
        override fun enableStateChanges(id: String): Flow<Boolean> = emptyFlow()
    }
}
