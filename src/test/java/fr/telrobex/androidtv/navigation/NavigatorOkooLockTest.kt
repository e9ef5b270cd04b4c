/*
 * Builds a Navigator over the coroutine and common data modules, with an age repository that
 * stores nothing, and switches kids mode on before each test. One test sends the Navigator to a
 * screen outside kids mode: the lock must come first, and the target must follow once the pending
 * redirection is consumed. The other test checks that a program screen passes straight through.
 */
package fr.telrobex.androidtv.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.common.di.commonDataModule
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.UpdateInOkooModeUseCase
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.OkooLock
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The Okoo (kids) lock of [Navigator]: which screens stay open in kids mode, and the riddle's way out. */
@RunWith(RobolectricTestRunner::class)
class NavigatorOkooLockTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Rebuilt in setUp for each test.
     */
    private lateinit var navigator: Navigator

    @Before
    fun setUp() {
        startKoin { androidContext(application); modules(coroutineModule, commonDataModule) }
        val koin = getKoin()
        // The first, fourth and fifth arguments are resolved by type from Koin; the login lambda
        // throws if it is ever called.
        navigator = Navigator(
            koin.get(),
            { error("no login screen in this test") },
            ResourcesProvider(application),
            koin.get(),
            koin.get(),
            GetCurrentAgeSelectionUseCase(NoAgeSelected),
        )
        // Turns kids mode on before each test, through the use case bound in Koin.
        koin.get<UpdateInOkooModeUseCase>()(true)
    }

    /** The age selection is not read on these paths; no age is stored. */
    private object NoAgeSelected : AgeSelectionRepository {
        /**
         * No list of ages to offer.
         */
        override suspend fun getAgeSelection(): List<AgeSelection>? = null
        override suspend fun saveCurrentAge(ageSelection: AgeSelection) = Unit
        /**
         * Emits a single null, so no current age is ever stored.
         */
        override fun getCurrentAge(): Flow<AgeSelection?> = flowOf(null)
        override suspend fun getKidPage(link: String): List<Section.Playlist>? = null
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's setUp start it again.
        stopKoin()
    }

    /** The next item the navigator sends to the screen. */
    private fun next(): NavigatorItem = runBlocking { withTimeout(5_000) { navigator.current.first() } }

    @Test
    fun aScreenOutsideKidsModeWaitsBehindTheRiddleAndOpensOnceItIsSolved() {
        // In kids mode, going to the lives screen is held back behind the lock screen.
        navigator.goToLives()
        assertEquals(NavigatorItem.ItemSafeType(screen = OkooLock), next())

        // Consuming the pending redirection delivers the held screen and, as the asserts below
        // show, turns kids mode off.
        navigator.consumePendingRedirection()
        assertEquals(TVNavigationScreen.MainGraph.Lives, (next() as NavigatorItem.ItemSafeType).screen)
        assertFalse(getKoin().get<IsInOkooModeUseCase>()())
    }

    @Test
    fun kidsContentStaysOpenInKidsMode() {
        val program = TVNavigationScreen.MainGraph.Program(id = 100, path = "p", label = "P", deeplinkUrl = null)

        // A program screen is emitted unchanged even with kids mode on.
        navigator.goTo(NavigatorItem.ItemSafeType(program))

        assertEquals(program, (next() as NavigatorItem.ItemSafeType).screen)
    }
}
