package fr.telrobex.androidtv.player

import android.app.Application
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.main.flavorPresentationModule
import fr.telrobex.androidtv.main.sfrBrandIndicatorModule
import fr.telrobex.androidtv.player.core.usecase.LiveTunnelUseCase
import fr.telrobex.androidtv.player.injection.playerPresentationModule
import fr.telrobex.androidtv.player.presentation.delegate.PlayerTunnelDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerTunnelDelegate.TunnelVideoState
import fr.telrobex.androidtv.live.presentation.LiveSortByEvent
import fr.telrobex.androidtv.presentation.di.modules.core.RetrofitProxy
import fr.telrobex.androidtv.presentation.di.modules.core.brandIndicatorModule
import fr.telrobex.androidtv.presentation.di.modules.core.mapperModule
import fr.telrobex.androidtv.presentation.di.modules.core.networkModule
import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.repositories.LiveApiService
import fr.telrobex.common.data.repositories.LiveRepositoryImpl
import fr.telrobex.common.data.repositories.TunnelApiService
import fr.telrobex.common.data.repositories.TunnelRepositoryImpl
import fr.telrobex.common.data.repositories.home.StaticPageLocalDataSource
import fr.telrobex.common.di.commonDataModule
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.domain.repositories.TunnelRepository
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.consent.FtvConsent.ConsentState
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * The TV player's tunnel (the episodes that follow the one playing) as playerPresentationModule
 * builds its delegate, on the stand-in server's next-episodes.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTunnelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // The server starts first, because its baseUrl is known only once it has a port.
        server = StandInServer(port = 0).start()
        System.setProperty("telrobex.androidtv.baseUrl", server.baseUrl)
        // What coreMiscModule, featureModule's playerModule and its coroutine scope give the delegate
        // (those modules read the platform through coreMiscModule, which waits for the TV player view).
        val player = module {
            single<Resources> { application.resources }
            factory { ResourcesProvider(get()) }
            factory { TimeProvider() }
            // A single scope is shared by every lookup; the SupervisorJob keeps one failing child
            // from cancelling the others.
            single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
            // factory builds a new repository on each lookup, from the Retrofit bound under the
            // RetrofitProxy qualifier and the brand's platform.
            factory<TunnelRepository> {
                TunnelRepositoryImpl(
                    get<Retrofit>(qualifier<RetrofitProxy>()).create(TunnelApiService::class.java),
                    get(),
                    get<BrandIndicator>().platform,
                )
            }
            factory<LiveRepository> {
                // The live repository's cache handler is built in place, with its own expiration
                // helper and a fresh StaticPageLocalDataSource.
                LiveRepositoryImpl(
                    get<Retrofit>(qualifier<RetrofitProxy>()).create(LiveApiService::class.java),
                    get(), get(), get<BrandIndicator>().platform, get(),
                    CacheHandler(get(), get(), CacheExpirationHelper(get()), StaticPageLocalDataSource()),
                )
            }
            // The use case gets a LiveSortByEvent and the application's resources directly rather
            // than through Koin.
            factory { LiveTunnelUseCase(get(), LiveSortByEvent(get()), get(), application.resources, get()) }
        }
        // The local player module comes last, after the app modules it completes.
        startKoin {
            androidContext(application)
            modules(
                coroutineModule, commonDataModule, networkModule, flavorPresentationModule, mapperModule,
                brandIndicatorModule, sfrBrandIndicatorModule, playerPresentationModule, player,
            )
        }
    }

    @After
    fun tearDown() {
        // Undoes setUp in reverse: Koin first, then the property, then the server.
        stopKoin()
        System.clearProperty("telrobex.androidtv.baseUrl")
        server.stop()
    }

    @Test
    fun anEpisodeOpensItsTunnelAndTheNextEpisodeComesNext() {
        val tunnel = getKoin().get<PlayerTunnelDelegate>()
        // The episode's siId "v-1001" is what the tunnel's first video and the next-video lookup
        // are checked against.
        val episode = AndroidTvItem(id = 1001, siId = "v-1001", title = "Le Phare", programTitle = "Les Enquêtes du port")

        // runBlocking waits for the suspend fetch to finish, so the assertions see its final
        // state.
        runBlocking { tunnel.fetchTunnelVideos(emptyList(), episode, "Épisodes suivants", isFromCastConnect = false) }

        // Only the state's class is compared, not the content of Success.
        assertEquals(TunnelVideoState.Success::class, tunnel.state.value::class)
        assertEquals("Épisodes suivants", tunnel.getTunnelHeaderTitle(0))
        // Index 0 is the tunnel's first section; its first video should be the episode itself.
        assertEquals("v-1001", tunnel.getTunnelVideosList(0).first().value)
        // All three consent states are enabled, so consent does not stand in the way of the next
        // video.
        val consent = FtvConsent(null, ConsentState.ENABLED, ConsentState.ENABLED, ConsentState.ENABLED)
        // The !! fails the test if no next video follows "v-1001"; "v-1002" is expected.
        val next = tunnel.getTunnelNextVideo(consent, FtvMedia.FtvVideo.createFromId("v-1001"))!!
        assertEquals("v-1002", (next.session!!.media as FtvMedia.FtvVideo).value)
    }
}
