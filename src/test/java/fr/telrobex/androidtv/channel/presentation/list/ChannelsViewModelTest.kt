/*
 * Loads the channels hub through ChannelsViewModel, against a local StandInServer and against
 * NO_SERVER. viewModel() gives browseViewModel channelsPresentationModule and a module that binds
 * ChannelsRepository, with one cached data source, and ObserveChannelsPlaylistsUseCase. The
 * success test calls refresh through awaitLoaded, reads tvUiState, and then checks the shape of
 * the first item down to each card. The error test only checks the type of the state.
 */
package fr.telrobex.androidtv.channel.presentation.list

import fr.telrobex.androidtv.channel.domain.ObserveChannelsPlaylistsUseCase
import fr.telrobex.androidtv.channel.presentation.channelsPresentationModule
import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import fr.telrobex.common.data.repositories.channel.ChannelsLocalDataSource
import fr.telrobex.common.data.repositories.channel.ChannelsRepositoryImpl
import fr.telrobex.common.domain.repositories.ChannelsRepository
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirectState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The channels hub: the stand-in server's channels as redirect cards, and the error with its retry. */
@RunWith(RobolectricTestRunner::class)
class ChannelsViewModelTest {

    /**
     * A new server per test instance, addressed through server.baseUrl. It is stopped in stop()
     * after Koin.
     */
    private val server = StandInServer(port = 0).start()

    private fun viewModel(baseUrl: String = server.baseUrl): ChannelsViewModel =
        browseViewModel(
            baseUrl,
            listOf(channelsPresentationModule, module {
                // as the TV channels data module binds them
                factory<ChannelsRepository> {
                    // One CacheHandler around ChannelsLocalDataSource, with "androidtv" as the
                    // platform argument. A factory means each resolution gets a new repository.
                    ChannelsRepositoryImpl(
                        get<Retrofit>().create(ChannelApiService::class.java),
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), ChannelsLocalDataSource()),
                        get(), "androidtv", get(),
                    )
                }
                factory { ObserveChannelsPlaylistsUseCase(get(), get(), get(), get(), get()) }
            }),
        )

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the channels carousel holds a redirect card per channel`() {
        // A state other than Success makes the cast throw and fails the test.
        val state = viewModel().run { awaitLoaded(::refresh) { tvUiState.value } } as TvUiState.Success

        // Only the first item is inspected. It must be a Carousel wrapping a
        // CarouselUiState.Regular, and a failed cast at either step fails the test.
        val carousel = (state.items.first() as TvUiState.Success.SuccessItem.Carousel).item as CarouselUiState.Regular
        assertEquals("Chaînes", carousel.title)
        val cards = carousel.items.map { (it.content as CarouselCardRegularItem.Redirect).content as CardRedirectState.Channel }
        assertEquals(3, cards.size)
        // All cards share the same action label, and each keeps it hidden because showAction is
        // false.
        assertTrue(cards.all { it.action == "Voir la chaîne" && !it.showAction })
    }

    @Test
    fun `without the server the hub shows the error`() {
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { tvUiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
