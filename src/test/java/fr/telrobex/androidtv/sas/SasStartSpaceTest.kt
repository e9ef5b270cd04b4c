/*
 * Starts Koin with the common data, shared-preference, brand indicator and SAS modules, plus a
 * Navigator built by hand. It reads the first screen that the navigator emits after
 * SasUseCase.goToSasOrSkip. The navigator's age use case reads from AgeChosen, which always
 * reports one stored age. With nothing saved, the start is expected to lead to the SAS screen.
 * Once skipping and the kids' option have been saved through the use case, it is expected to lead
 * straight to the kids' graph. Each test builds a new Koin graph, and @After stops it.
 */
package fr.telrobex.androidtv.sas

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.main.sfrBrandIndicatorModule
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.presentation.di.modules.core.brandIndicatorModule
import fr.telrobex.androidtv.presentation.di.modules.core.datasources.sharedPreferenceModule
import fr.telrobex.androidtv.sas.presentation.di.sasPresentationModule
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import fr.telrobex.common.di.commonDataModule
import fr.telrobex.common.di.coroutineModule
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The start space (SAS): the choice between the catalogue and the kids' space, and skipping it once remembered. */
@RunWith(RobolectricTestRunner::class)
class SasStartSpaceTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    /** A kid's age is stored, so the kids' space opens without the age screen. */
    private object AgeChosen : AgeSelectionRepository {
        // This is the one age every call returns; apart from the age and link, its fields are
        // null.
        private val age = AgeSelection(age = 6, link = "enfants", slug = null, label = null, sound = null, background = null)
        // saveCurrentAge does nothing, so the stored age can't change during a test.
        override suspend fun getAgeSelection(): List<AgeSelection>? = listOf(age)
        override suspend fun saveCurrentAge(ageSelection: AgeSelection) = Unit
        // flowOf emits this age once and completes, so a first() on it returns at once.
        override fun getCurrentAge(): Flow<AgeSelection?> = flowOf(age)
        // No kid page is served, so nothing here depends on kids' playlists.
        override suspend fun getKidPage(link: String): List<Section.Playlist>? = null
    }

    @Before
    fun setUp() {
        val navigation = module {
            single {
                // The second argument is the login-screen lambda. It throws if called, so reaching
                // the login fails the test with this message. The get() calls resolve from the
                // modules started below.
                Navigator(
                    get(),
                    { error("no login screen in this test") },
                    ResourcesProvider(application),
                    get(),
                    get(),
                    GetCurrentAgeSelectionUseCase(AgeChosen),
                )
            }
        }
        // All the modules go into one graph so that the Navigator's get() arguments and the SAS
        // use case share the same instances.
        startKoin {
            androidContext(application)
            modules(
                coroutineModule, commonDataModule, sharedPreferenceModule, brandIndicatorModule,
                sfrBrandIndicatorModule, sasPresentationModule, navigation,
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Waits up to 5 s for the navigator's current flow to emit, then casts the item. Any item that
     * isn't ItemSafeType fails the test with a ClassCastException.
     */
    private fun nextScreen(): Any? = runBlocking {
        withTimeout(5_000) { (getKoin().get<Navigator>().current.first() as NavigatorItem.ItemSafeType).screen }
    }

    @Test
    fun withNoRememberedChoiceTheStartOpensTheSasScreen() {
        runBlocking { getKoin().get<SasUseCase>().goToSasOrSkip() }
        // Nothing is saved in this test, so the default path, the SAS screen with a null argument,
        // is the one expected.
        assertEquals(TVNavigationScreen.StartGraph.Sas(null), nextScreen())
    }

    @Test
    fun aRememberedKidsChoiceSkipsTheSasScreenAndOpensTheKidsSpace() {
        val sasUseCase = getKoin().get<SasUseCase>()
        runBlocking {
            // What the SAS screen stores when the "don't ask again" toggle is on and Okoo is chosen.
            sasUseCase.saveShouldSkipSas(true)
            sasUseCase.saveSkipSasOption(SasEntryOption.Okoo)
        }

        // The saves above finish in their own runBlocking before this call, so the choice is
        // stored before goToSasOrSkip reads it.
        runBlocking { getKoin().get<SasUseCase>().goToSasOrSkip() }
        // Only the class is compared, so the Kids screen's arguments are left free.
        assertEquals(TVNavigationScreen.MainGraph.Kids::class, nextScreen()!!::class)
    }
}
