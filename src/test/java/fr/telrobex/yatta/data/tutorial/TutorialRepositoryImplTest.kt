/*
 * Each test starts a fresh Koin graph in @Before and stops it in @After, so preferences-backed
 * counts start over per test only as far as the Robolectric application does. The repository and
 * the user data source are looked up from Koin on every access. Each `visitAndAsk` first bumps the
 * visit count, then asks whether the tutorial should show, so the expected lists read as the
 * answers for visit 1, 2, 3…
 */
package fr.telrobex.yatta.data.tutorial

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.domain.repositories.TutorialRepository
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.tutorialModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.userModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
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
import org.robolectric.Shadows.shadowOf

/**
 * The offline-download tutorial as tutorialModule and userModule build it: the visit count and the
 * seen flag kept in the app's preferences decide when it shows.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialRepositoryImplTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        // startKoin fails if a Koin context is already running, which is why `stop` must run after
        // every test.
        startKoin {
            androidContext(application)
            modules(
                module {
                    // These two bindings are supplied by the test itself, alongside the app's
                    // userModule and tutorialModule.
                    single<DispatcherProvider> { DefaultDispatcherProvider() }
                    single { SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json) }
                },
                userModule,
                tutorialModule,
            )
        }
    }

    @After
    fun stop() = stopKoin()

    private val repository get() = getKoin().get<TutorialRepository>()
    private val user get() = getKoin().get<UserDataSource>()

    /** Each visit counts once, as the main screen does on start; then the tutorial is asked for. */
    private fun visitAndAsk(): Boolean = runBlocking {
        // The count is incremented before asking, so the first call already sees one visit.
        user.incrementUserVisitCount()
        repository.shouldShowOfflineTutorial(downloadableVideo = true)
    }

    @Test
    fun `a fresh install sees the offline tutorial on its second visit, and only then`() {
        // Visits 1 to 4 of a fresh install give false, true, false, false. The tutorial shows only
        // on the second visit.
        assertEquals(listOf(false, true, false, false), List(4) { visitAndAsk() })
    }

    @Test
    fun `an updated app shows the offline tutorial at once, once`() {
        // an update: the package's last update time differs from its install time
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        // lastUpdateTime is set one millisecond past firstInstallTime, so the two differ.
        info.lastUpdateTime = info.firstInstallTime + 1
        // Re-installing the edited PackageInfo makes the package manager report it to the code
        // under test.
        shadowOf(application.packageManager).installPackage(info)

        // In an updated app, visit 1 shows the tutorial and visit 2 does not.
        assertEquals(listOf(true, false), List(2) { visitAndAsk() })
        // Even after that, a non-downloadable video gets false.
        assertEquals(false, runBlocking { repository.shouldShowOfflineTutorial(downloadableVideo = false) })
    }
}
