package fr.telrobex.androidtv.home.presentation

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isHeading
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.NO_SERVER
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.featureflip.Feature
import fr.telrobex.androidtv.home.domain.InsertHomeOverflowItemUseCase
import fr.telrobex.androidtv.home.domain.IsExitAppPopupEnabledUseCase
import fr.telrobex.androidtv.home.domain.ObserveHomePageUseCase
import fr.telrobex.androidtv.home.domain.OverflowItemConfigProvider
import fr.telrobex.androidtv.home.domain.ShouldFilterHomeSectionLinkUseCase
import fr.telrobex.common.data.repositories.home.HomeApiService
import fr.telrobex.common.data.repositories.home.NewHomeRepositoryImpl
import fr.telrobex.common.domain.repositories.HomeRepository
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.commonfeatures.featureflip.data.FeatureFlipRepository
import fr.telrobex.yatta.commonfeatures.featureflip.data.datasources.FeatureFlipRemoteDataSource
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.featureflip.framework.datasources.SharedPreferencesFeatureFlipLocalDataSource
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The immersive home on the stand-in server's home page shows its carousels' titles; without it, the error. */
@RunWith(RobolectricTestRunner::class)
// a screen tall enough for the rows under the immersive one to be laid out
@Config(qualifiers = "w960dp-h1080dp")
class ImmersiveHomeScreenTest {

    /**
     * A plain ComponentActivity hosts the composed screen.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One server per test instance; its URL is the default base URL of viewModel().
     */
    private val server = StandInServer(port = 0).start()

    // as homeDependenciesModule and homePresentationModule bind them (they wait for coreMiscModule's
    // platform); the feature flags as featureFlipModule binds them, with nothing set remotely
    private fun viewModel(baseUrl: String = server.baseUrl): HomeViewModel {
        // Used only for the SharedPreferencesManager behind the local feature flags.
        val context: Application = ApplicationProvider.getApplicationContext()
        return browseViewModel(baseUrl, listOf(module {
            // Each lookup builds a new repository from the server's Retrofit, with "androidtv" as
            // the platform argument.
            factory<HomeRepository> {
                NewHomeRepositoryImpl(get<Retrofit>().create(HomeApiService::class.java), get(), "androidtv", get())
            }
            factory { ShouldFilterHomeSectionLinkUseCase(get()) }
            factory { InsertHomeOverflowItemUseCase(OverflowItemConfigProvider(get(), get())) }
            factory { IsExitAppPopupEnabledUseCase(get()) }
            factoryOf(::ObserveHomePageUseCase)
            factory {
                // A new SharedPreferencesManager on every resolution of this factory, using IO and
                // Default dispatchers and the default Json.
                val preferences = SharedPreferencesManager(context, Dispatchers.IO, Dispatchers.Default, Json)
                // Local flags are read through Feature.entries, and the remote source never
                // reports anything set or enabled.
                IsFeatureEnabledUseCase(
                    FeatureFlipRepository(
                        SharedPreferencesFeatureFlipLocalDataSource(Feature.entries, preferences, get()),
                        NothingSetRemotely,
                        get(),
                    )
                )
            }
            // factoryOf and viewModelOf fill each constructor parameter from the other bindings in
            // this module list.
            factoryOf(::HomeCarouselsMapper)
            factory { HomeBackgroundItemMapper() }
            viewModelOf(::HomeViewModel)
        }))
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the home shows the titles of its first carousels`() {
        val model = viewModel()
        // A non-Success state fails the cast. The next lines also cast every item to Carousel, so
        // any other item kind fails the test.
        val state = model.run { awaitLoaded(::refresh) { uiState.value } } as TvUiState.Success
        // the rows that show a title above their cards (the immersive row shows the focused card instead)
        val titles = state.items.map { (it as TvUiState.Success.SuccessItem.Carousel).item }
            .filter { it !is CarouselUiState.SquareImmersive }
            .mapNotNull { it.title }

        // The loaded state is passed in directly, with the exit pop-up off, no header and no top
        // padding.
        rule.setContent {
            FtvTheme {
                ImmersiveHomeScreen(state = state, exitPopupEnabled = false, headerState = null, topPadding = 0.dp)
            }
        }

        // the row's heading (the live row's cards also read "En direct", their badge)
        rule.onNode(hasText(titles.first()) and isHeading()).assertExists()
    }

    @Test
    fun `without the server the home shows the error`() {
        // With NO_SERVER, awaitLoaded must end on TvUiState.Error.
        val state = viewModel(NO_SERVER).run { awaitLoaded(::refresh) { uiState.value } }

        assertTrue(state is TvUiState.Error)
    }
}

/**
 * Answers false to every set or enabled query, and both change flows complete at once without
 * emitting.
 */
private object NothingSetRemotely : FeatureFlipRemoteDataSource {
    override suspend fun coIsSet(id: String) = false
    override fun isSet(id: String) = false
    override suspend fun coIsEnabled(id: String) = false
    override fun isEnabled(id: String) = false
    override fun enableStateChanges(): Flow<Map<String, Boolean>> = emptyFlow()
    override fun enableStateChanges(id: String): Flow<Boolean> = emptyFlow()
}
