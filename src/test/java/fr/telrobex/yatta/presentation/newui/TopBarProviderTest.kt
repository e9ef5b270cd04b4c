/*
 * Drives TopBarProvider, backed by a MainTopBarMapper reading real resources, through screen
 * changes and title updates, and inspects topBarState.value after each call. Home yields a Logo
 * bar with the cast and search actions. A DeepScreen yields a Title bar with its title and a
 * navigation icon, and SearchScreen leaves the previous state unchanged. updateTopBar changes
 * title and visibility on a Title bar but leaves a Logo bar as it is.
 */
package fr.telrobex.yatta.presentation.newui

import androidx.test.core.app.ApplicationProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper.Companion.CAST_BUTTON_ID
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper.Companion.SEARCH_BUTTON_ID
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's top bar follows the screen shown: logo on Home, titles elsewhere. */
@RunWith(RobolectricTestRunner::class)
class TopBarProviderTest {

    private val provider = TopBarProvider(MainTopBarMapper(ResourcesProvider(ApplicationProvider.getApplicationContext())))

    @Test
    fun `each screen gets its own bar`() {
        provider.onNewScreen(AppNavigationScreen.HomeScreen())
        val home = provider.topBarState.value
        assertTrue(home is TopBarState.Logo)
        // The order is checked as well: the cast action comes before search.
        assertEquals(listOf(CAST_BUTTON_ID, SEARCH_BUTTON_ID), home!!.actions.map { it.id })

        provider.onNewScreen(AppNavigationScreen.DeepScreen(sliderId = 7, title = "Nos séries"))
        val deep = provider.topBarState.value as TopBarState.Title
        assertEquals("Nos séries", deep.title)
        assertTrue(deep.navigationIcon != null)

        // a screen the mapper has no bar for keeps the one shown
        provider.onNewScreen(AppNavigationScreen.SearchScreen)
        // Equality with the earlier Title value shows that SearchScreen left the state exactly as
        // it was.
        assertEquals(deep, provider.topBarState.value)
    }

    @Test
    fun `a screen can retitle a title bar but not the logo bar`() {
        provider.onNewScreen(AppNavigationScreen.CategoriesScreen)
        provider.updateTopBar(title = "Sport", visible = false)
        val title = provider.topBarState.value as TopBarState.Title
        assertEquals("Sport", title.title)
        // visible = false is carried into the Title state's isVisible along with the new title.
        assertEquals(false, title.isVisible)

        provider.onNewScreen(AppNavigationScreen.HomeScreen())
        provider.updateTopBar(title = "Sport", visible = false)
        // The same update on the logo bar still leaves a Logo in place; it does not turn into a
        // Title bar.
        assertTrue(provider.topBarState.value is TopBarState.Logo)
    }
}
