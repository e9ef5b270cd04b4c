/*
 * Loads a channel page through ChannelViewModel, once against a local StandInServer and once with
 * NO_SERVER as the base URL. viewModel() hands browseViewModel the channel presentation module
 * together with a module that binds ChannelRepository and ObserveChannelPageUseCase, plus the
 * route arguments of the page. Each test calls refresh through awaitLoaded and reads uiState: a
 * success must hold carousels, and the NO_SERVER run must end in TvUiState.Error. After each test,
 * Koin is stopped before the server.
 */
package fr.telrobex.androidtv.channel.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.channel.domain.ObserveChannelPageUseCase
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.channel.ChannelApiService
import fr.telrobex.common.data.repositories.channel.ChannelPageLocalDataSource
import fr.telrobex.common.data.repositories.channel.ChannelRepositoryImpl
import fr.telrobex.common.data.repositories.channel.ListOfDiffusionLocalDataSource
import fr.telrobex.common.domain.repositories.ChannelRepository
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** A channel page from the stand-in server as carousels; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class ChannelViewModelTest {

    /**
     * Started when the instance is built, and JUnit builds one instance per test, so each test
     * gets its own server. Addresses come from server.baseUrl, never from a fixed port.
     */
    private val server = StandInServer(port = 0).start()

    // the repository and use case as the TV channel data module binds them (it waits for
    // coreMiscModule's platform)
    private fun viewModel(baseUrl: String = server.baseUrl): ChannelViewModel =
        browseViewModel(
            baseUrl,
            listOf(channelPresentationModule, module {
                // factory builds a new repository on every lookup. Its two CacheHandlers each wrap
                // their own local data source: one for channel pages, one for lists of diffusions.
                factory<ChannelRepository> {
                    ChannelRepositoryImpl(
                        get<Retrofit>().create(ChannelApiService::class.java),
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), ChannelPageLocalDataSource()),
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), ListOfDiffusionLocalDataSource()),
                        get(), get(), "androidtv", get(),
                    )
                }
                factory { ObserveChannelPageUseCase(get(), get(), get(), get()) }
            }),
            route = mapOf("path" to "canal-1", "label" to "Canal 1", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        // stopKoin clears the global Koin context, so the next test can load its modules again.
        // The server is stopped only after that.
        stopKoin()
        server.stop()
    }

    @Test
    fun `the channel's playlists become carousels`() {
        // The cast throws if loading ends in anything but Success, and that fails the test before
        // the assertion.
        val state = viewModel().run { awaitLoaded(::refresh) { uiState.value } } as TvUiState.Success

        assertTrue(state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>().isNotEmpty())
    }

    @Test
    fun `without the server the page shows the error`() {
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { uiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
