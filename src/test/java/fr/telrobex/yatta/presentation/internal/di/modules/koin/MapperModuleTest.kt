/*
 * Starts Koin with commonNetworkModule, coreMiscModule and mapperModule, plus a small module
 * supplying a coroutine scope, the dispatcher provider, CsaIconMapper and ProgressBarTransformer.
 * A category page is fetched from a local StandInServer and run through CardUiStateMapper.
 * CategoryUseCase is assembled by hand: its repository uses a Retrofit service created against the
 * server's base URL with caching off, and a CacheHandler built on the same
 * DefaultDispatcherProvider instance that Koin hands out. The test picks the first section holding
 * a Video, maps it to a carousel, and checks one video card's texts and type, the absent bottom
 * item, and that a click reports one event.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.EndpointSourceProvider
import fr.telrobex.common.data.repositories.category.CategoryApiService
import fr.telrobex.common.data.repositories.category.CategoryPageLocalDataSource
import fr.telrobex.common.data.repositories.category.CategoryRepositoryImpl
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.domain.category.CategoryUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.mapper.CsaIconMapper
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.coreMiscModule
import fr.telrobex.yatta.presentation.presenter.mapper.CardUiStateMapper
import fr.telrobex.yatta.presentation.view.transformers.ProgressBarTransformer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The phone's mapperModule as the app loads it (with coreMiscModule; the CSA icon mapper and the
 * progress bar transformer come from the home tab's module): a stand-in server page turns into
 * design cards.
 */
@RunWith(RobolectricTestRunner::class)
class MapperModuleTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * port = 0 is passed here, and every request below goes to server.baseUrl rather than a fixed
     * address.
     */
    private val server = StandInServer(port = 0).start()
    /**
     * This one instance is both the Koin DispatcherProvider binding and the argument to the
     * hand-built CacheHandler and CategoryUseCase, so both sides run on the same dispatchers.
     */
    private val dispatchers = DefaultDispatcherProvider()

    private val koin = startKoin {
        androidContext(context)
        modules(commonNetworkModule, coreMiscModule, mapperModule, module {
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            single<DispatcherProvider> { dispatchers }
            factory { CsaIconMapper() }
            factory { ProgressBarTransformer() }
        })
    }.koin

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * The bare koin.get() calls are resolved by parameter type from the modules started above.
     * "apps" is passed both to EndpointSourceProvider and as a separate repository argument.
     */
    private fun categoryUseCase() = CategoryUseCase(
        koin.get(),
        CategoryRepositoryImpl(
            EndpointSourceProvider("apps"),
            koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false)
                .create(CategoryApiService::class.java),
            koin.get(), koin.get(), "apps",
            CacheHandler(dispatchers, TimeProvider(), CacheExpirationHelper(TimeProvider()), CategoryPageLocalDataSource())
        ),
        dispatchers
    )

    @Test
    fun `a category page's videos become regular video cards that report their click`() = runBlocking {
        // The !! fails the test at once on a null page. first throws NoSuchElementException when
        // no section contains a Video, and orEmpty treats a section with null contents as having
        // none.
        val section = categoryUseCase().getCategorySections("series-et-fictions")!!.collections
            .first { section -> section.contents.orEmpty().any { it is Video } }
        val events = mutableListOf<ItemEvents>()

        val carousel = koin.get<CardUiStateMapper>().map(
            sectionId = section.uuid,
            sectionTitle = section.title,
            sectionType = section.type,
            originType = section.originType,
            contents = section.contents!!,
            section = section,
            handler = { events += it },
        )

        // The card is matched to the video by uuid, so the lookup does not depend on the order in
        // which the mapper emits items.
        val video = section.contents!!.filterIsInstance<Video>().first()
        val card = carousel.items.first { it.id == video.uuid }
        val state = card.content as CardUiState.Regular
        // Title and subtitle land crosswise: the video's title becomes the card's contentSubTitle,
        // and its subTitle (empty when null) becomes contentTitle.
        assertEquals(video.title, state.cardUi.contentSubTitle)
        assertEquals(video.subTitle.orEmpty(), state.cardUi.contentTitle)
        assertTrue(state.type is CardRegularType.Video)
        assertNull(carousel.bottomItem)
        // Invoking the card's action must route exactly one ItemEvents to the handler lambda given
        // to map.
        card.action()
        assertEquals(1, events.size)
    }
}
