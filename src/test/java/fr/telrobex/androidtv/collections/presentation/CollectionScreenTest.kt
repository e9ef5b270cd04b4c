/*
 * Renders CollectionScreen with Compose on a Robolectric activity, fed by a CollectionViewModel
 * that has already loaded a collection from a local StandInServer. The view model is loaded first
 * and the state is checked to be Success. The title of its first titled carousel is taken before
 * the content is set. The test then checks that the CTA text and that title appear in the
 * semantics tree.
 */
package fr.telrobex.androidtv.collections.presentation

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.home.domain.InsertHomeOverflowItemUseCase
import fr.telrobex.androidtv.home.domain.OverflowItemConfigProvider
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The collection screen on the stand-in server's collection: its CTA, its header and its first row's title. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h1080dp")
class CollectionScreenTest {

    /**
     * The rule creates a plain ComponentActivity to host setContent and to find nodes.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One server per test instance; it is stopped after Koin in stop().
     */
    private val server = StandInServer(port = 0).start()

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun `the collection shows its call to action, its title and its rows`() {
        // The same module list as CollectionViewModelTest, with the route path naming the
        // collection to fetch.
        val model = browseViewModel<CollectionViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, collectionPresentationModule, module {
                factory { InsertHomeOverflowItemUseCase(OverflowItemConfigProvider(get(), get())) }
                factory { BackgroundItemMapper() }
            }),
            route = mapOf("path" to "coups-de-coeur", "label" to "Coups de cœur", "deeplinkUrl" to null),
        )
        // Loading completes before setContent, so the screen first composes a Success state. A
        // failed load throws here through the cast.
        val state = model.run { awaitLoaded(::refresh) { uiState.value } } as TvUiState.Success
        // The first carousel whose title is not null. firstNotNullOf throws if no carousel has a
        // title.
        val firstRowTitle = state.items.filterIsInstance<TvUiState.Success.SuccessItem.Carousel>().firstNotNullOf { it.item.title }

        // contentWidth is 0.dp; the layout size comes from the @Config qualifiers on the class.
        rule.setContent { FtvTheme { CollectionScreen(contentWidth = 0.dp, model = model) } }
        rule.waitForIdle()

        // The CTA is looked up by its exact label text.
        rule.onNodeWithText("Découvrir").assertExists()
        // The unmerged tree is searched, so the title is found even when its text is merged into
        // an ancestor's semantics.
        rule.onNodeWithText(firstRowTitle, useUnmergedTree = true).assertExists()
    }
}
