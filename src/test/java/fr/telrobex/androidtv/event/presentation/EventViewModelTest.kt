/*
 * Loads an event page through EventViewModel, against a local StandInServer and against NO_SERVER.
 * viewModel() combines the event domain and presentation modules with a module that binds
 * EventRepository to a cached EventRepositoryImpl, and it passes the route arguments with title
 * and path. The success test checks both uiState and headerUiState. The error test checks that the
 * state is TvUiState.Error.
 */
package fr.telrobex.androidtv.event.presentation

import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.event.injection.eventDomainModule
import fr.telrobex.androidtv.event.injection.eventPresentationModule
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.event.EventApiService
import fr.telrobex.common.data.repositories.event.EventPageLocalDataSource
import fr.telrobex.common.data.repositories.event.EventRepositoryImpl
import fr.telrobex.common.domain.repositories.EventRepository
import fr.telrobex.stubserver.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** An event page from the stand-in server under its title; without the server, the error. */
@RunWith(RobolectricTestRunner::class)
class EventViewModelTest {

    /**
     * A new server per test instance, stopped after Koin in stop().
     */
    private val server = StandInServer(port = 0).start()

    private fun viewModel(baseUrl: String = server.baseUrl): EventViewModel =
        browseViewModel(
            baseUrl,
            listOf(eventDomainModule, eventPresentationModule, module {
                // as the core event module binds it (it waits for coreMiscModule's platform)
                factory<EventRepository> {
                    // Here the platform string comes before the CacheHandler; this constructor
                    // takes its arguments in a different order from the channel repositories.
                    EventRepositoryImpl(
                        get<Retrofit>().create(EventApiService::class.java), get(), "androidtv",
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), EventPageLocalDataSource()),
                    )
                }
            }),
            route = mapOf("title" to "Festival d'été", "path" to "festival-ete", "deeplinkUrl" to null),
        )

    @After
    fun stop() {
        // The global Koin context is cleared so the next test's modules load from scratch.
        stopKoin()
        server.stop()
    }

    @Test
    fun `the event page loads under the event's title`() {
        val model = viewModel()

        // awaitLoaded must finish with a Success before the header is read.
        assertTrue(model.run { awaitLoaded(::refresh) { uiState.value } } is TvUiState.Success)
        // The header title must equal the string given as the route's "title" argument.
        assertEquals("Festival d'été", model.headerUiState.value.title)
    }

    @Test
    fun `without the server the page shows the error`() {
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { uiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}
