package fr.telrobex.androidtv.channel.presentation.list

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.browseTestModules
import fr.telrobex.androidtv.channel.domain.ObserveChannelsPlaylistsUseCase
import fr.telrobex.androidtv.channel.presentation.channelsPresentationModule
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** The channels hub: the stand-in server's channels as redirect cards, and the error with its retry. */
@RunWith(RobolectricTestRunner::class)
class ChannelsViewModelTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    private fun viewModel(baseUrl: String = server.baseUrl): ChannelsViewModel =
        startKoin {
            androidContext(context)
            modules(browseTestModules(context, baseUrl) + channelsPresentationModule + module {
                // as the TV channels data module binds them
                factory<ChannelsRepository> {
                    ChannelsRepositoryImpl(
                        get<Retrofit>().create(ChannelApiService::class.java),
                        CacheHandler(get(), get(), CacheExpirationHelper(get()), ChannelsLocalDataSource()),
                        get(), "androidtv", get(),
                    )
                }
                factory { ObserveChannelsPlaylistsUseCase(get(), get(), get(), get(), get()) }
            })
        }.koin.get<ChannelsViewModel>()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun ChannelsViewModel.stateAfterRefresh(): TvUiState {
        runBlocking { refresh() }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            tvUiState.value.takeIf { it !is TvUiState.Loading }?.let { return it }
            Thread.sleep(50)
        }
        error("the channels never loaded")
    }

    @Test
    fun `the channels carousel holds a redirect card per channel`() {
        val state = viewModel().stateAfterRefresh() as TvUiState.Success

        val carousel = (state.items.first() as TvUiState.Success.SuccessItem.Carousel).item as CarouselUiState.Regular
        assertEquals("Chaînes", carousel.title)
        val cards = carousel.items.map { (it.content as CarouselCardRegularItem.Redirect).content as CardRedirectState.Channel }
        assertEquals(3, cards.size)
        assertTrue(cards.all { it.action == "Voir la chaîne" && !it.showAction })
    }

    @Test
    fun `without the server the hub shows the error`() {
        // nothing listens on port 1
        val state = viewModel(baseUrl = "http://127.0.0.1:1/").stateAfterRefresh()

        assertTrue(state is TvUiState.Error)
    }
}
