package fr.telrobex.androidtv.presentation.di.modules.core

import android.content.Context
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.mapper.CardRegularUiStateMapper
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.di.commonDataModule
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.network.RetrofitFactory
import fr.telrobex.common.network.commonNetworkModule
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The stand-in server's home page, through the transformers and card mappers mapperModule binds,
 * into the TV design's regular carousels, as the browse screens build them.
 */
@RunWith(RobolectricTestRunner::class)
class MapperModuleTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 gives a free port; baseUrl holds the resulting address.
     */
    private val server = StandInServer(port = 0).start()

    // What coreMiscModule binds for the mappers (resources, resources provider, clock).
    private val core = module {
        single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        single<Resources> { get<Context>().resources }
        factory { ResourcesProvider(get()) }
        factory { TimeProvider() }
    }
    /**
     * koinApplication keeps this graph local to the instance, so no global startKoin or stopKoin
     * is involved.
     */
    private val koin: Koin = koinApplication {
        androidContext(context)
        modules(commonNetworkModule, commonDataModule, core, mapperModule)
    }.koin

    @After
    fun stopServer() = server.stop()

    private fun home(): Page.StaticPage = runBlocking {
        val api = koin.get<RetrofitFactory>().create(baseUrl = server.baseUrl, cacheEnabled = false)
            .create(HomeApiService::class.java)
        // The cast fails the test if the API returns anything but Either.Success.
        val json = (api.getNewHome(platform = "apps") as Either.Success<JsonPage.JsonStaticPage>).value
        // The home is expected to be a static page; any other page type fails the cast.
        koin.get<JsonPageTransformer>().getPage(json) as Page.StaticPage
    }

    @Test
    fun `the home page's playlists become regular carousels whose cards open their item`() {
        // Collects the events that card actions send through the events::add callback.
        val events = mutableListOf<PlayListEvent>()
        val mapper = koin.get<CardRegularUiStateMapper>()
        val playlists = home().collections.filterIsInstance<Section.Playlist>()

        // One carousel per playlist, in playlist order, so carousels.first() belongs to
        // playlists.first().
        val carousels = playlists.map {
            CarouselUiState.Regular(
                uuid = it.uuid,
                title = it.label,
                originType = it.originType,
                items = mapper.map(it.items, it, events::add),
            )
        }

        val headline = playlists.first()
        val program = headline.items.first() as Item.Program
        // Relies on the mapper keeping item order, so this card is the headline's first programme.
        val card = carousels.first().items.first()
        val content = (card.content as CarouselCardRegularItem.ItemCard).content
        assertEquals(program.label, content.programTitle)
        assertEquals(CardRegularType.Group.Program, content.type)
        assertTrue(carousels.all { it.items.isNotEmpty() })

        // Invoking the action should record exactly one ItemInPlayListClicked event for that
        // programme and its playlist.
        card.action!!.invoke()
        assertEquals(listOf(PlayListEvent.ItemInPlayListClicked(program, headline)), events)
    }

    @Test
    fun `only the page's videos become Android TV items`() {
        val items = home().collections.filterIsInstance<Section.Playlist>().flatMap { playlist ->
            playlist.items.map { it to playlist }
        }
        val mapper = koin.get<AndroidTvItemMapper>()

        // mapNotNull drops every item the mapper returns null for, and each kept item stays paired
        // with its source.
        val mapped = items.mapNotNull { (item, playlist) -> mapper.toAndroidTvItem(item, playlist)?.let { item to it } }

        assertTrue(mapped.isNotEmpty())
        // Every item that maps must be an Integral or a Unitaire.
        assertTrue(mapped.all { (item, _) -> item is Item.Integral || item is Item.Unitaire })
        // The domain id is an Int, so it is widened to Long before it is compared with the Android
        // TV item's id.
        mapped.forEach { (item, tvItem) -> assertEquals(item.id.toLong(), tvItem.id) }
    }
}
