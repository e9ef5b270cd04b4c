/*
 * Builds ArticlePopInViewModel with an article id, url, title and origin type in its route. The QR
 * code test collects getQrCode() in `screen` and waits for a non-null value. The button test runs
 * each click inside navigations(). That helper takes the Navigator from the global Koin context,
 * so it works only after viewModel() has started that context.
 */
package fr.telrobex.androidtv.article.presentation.popin

import fr.telrobex.androidtv.article.injection.articlePopInPagePresentationModule
import fr.telrobex.androidtv.article.injection.articlePresentationModule
import fr.telrobex.androidtv.awaitLoaded
import fr.telrobex.androidtv.browseViewModel
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.proxyTestModule
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The article pop-in through `articlePopInPagePresentationModule` (with the QR adapter of
 * `articlePresentationModule`, as `uiModule` loads both): the article's QR code, the open button
 * (the pop-in gives way to the article) and the close button.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlePopInViewModelTest {

    private val server = StandInServer(port = 0).start()
    /**
     * Unconfined scope for the QR code collector, cancelled in stop().
     */
    private val screen = CoroutineScope(Dispatchers.Unconfined)

    private fun viewModel(): ArticlePopInViewModel =
        browseViewModel<ArticlePopInViewModel>(
            server.baseUrl,
            listOf(proxyTestModule, articlePresentationModule, articlePopInPagePresentationModule),
            route = mapOf(
                "id" to 700, "url" to "https://www.tvportal.example/articles/700",
                "title" to "Le festival ouvre ses portes", "originType" to "playlist_article",
            ),
        )

    /**
     * Performs the action, then collects `count` items from navigator.current. This relies on
     * current still delivering what the action emitted before collection began. If fewer items
     * come within 5 seconds, withTimeout throws and the test fails.
     */
    private fun navigations(count: Int, action: () -> Unit): List<NavigatorItem> = runBlocking {
        val navigator = GlobalContext.get().get<Navigator>()
        action()
        withTimeout(5_000) { navigator.current.take(count).toList() }
    }

    @After
    fun stop() {
        screen.cancel()
        stopKoin()
        server.stop()
    }

    @Test
    fun `the pop-in shows the article's QR code`() {
        val model = viewModel()
        // Keeps the QR code flow collected so that it produces a value.
        screen.launch { model.getQrCode().collect {} }

        // There is nothing to refresh. Null counts as loading, so the wait ends once a QR code is
        // present.
        assertNotNull(awaitLoaded(refresh = {}, isLoading = { it == null }) { model.getQrCode().value })
    }

    @Test
    fun `open leaves the pop-in for the article, close only leaves it`() {
        val model = viewModel()

        // Two navigations are expected. They are compared as a set, so their order is not checked.
        // The article screen gets id 700 and the url from the route.
        val opened = navigations(2) { model.onOpenButtonClick() }
        assertEquals(
            setOf(
                NavigatorItem.PopBackStack(),
                NavigatorItem.ItemSafeType(TVNavigationScreen.MainGraph.Article(700, "https://www.tvportal.example/articles/700")),
            ),
            opened.toSet(),
        )
        // Closing must emit exactly one PopBackStack and no navigation to the article.
        assertEquals(listOf(NavigatorItem.PopBackStack()), navigations(1) { model.onCloseButtonClick() })
    }
}
