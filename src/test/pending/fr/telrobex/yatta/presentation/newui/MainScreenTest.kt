package fr.telrobex.yatta.presentation.newui

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import fr.telrobex.start.AppStart
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.internal.di.modules.koin.applicationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.featuresModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.uiModule
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The phone's main shell (job 4) as MainActivity shows it: TelroBexApp in the app theme, on the
 * Koin modules YattaApplication loads, with the stand-in server behind the base URLs.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    private val activity: AppCompatActivity = run {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        // the default Firebase app the app's analytics and remote config stand on (the environment's
        // Firebase config is blank)
        if (FirebaseApp.getApps(application).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(application, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").build())
        }
        startKoin {
            androidContext(application)
            modules(applicationModule, featuresModule, uiModule)
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup().get()
    }

    @After
    fun stop() {
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

    private fun open(intent: Intent = Intent()) = activity.setContent { FtvTheme { TelroBexApp(intent) } }

    /** Runs the main looper until the screen's text holds all of [texts] (10 s at most); gives the text. */
    private fun shows(vararg texts: String): String {
        val end = System.currentTimeMillis() + 10_000
        var text = ""
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text = AppStart.screenText(activity.window.decorView)
            if (texts.all { it in text }) return text
            Thread.sleep(20)
        }
        throw AssertionError("${texts.toList()} not shown in:\n$text")
    }

    private fun string(id: Int) = application.getString(id)

    @Test
    fun `the shell shows the top bar, the five tabs and the home page`() {
        open()

        shows(
            "[${string(R.string.app_name)}]", "[${string(R.string.search)}]",
            string(R.string.bottomnav_home), string(R.string.bottomnav_lives_v2), string(R.string.bottomnav_channels),
            string(R.string.bottomnav_categories_v2), string(R.string.bottomnav_my_space),
            "À la une"
        )
    }

    @Test
    fun `a route the navigator opens draws its screen, and a deep link opens its page`() {
        open()
        shows("À la une")

        getKoin().get<NavigatorTypeSafe>().openCategory("enfants")
        shows("Pour les enfants")

        open(Intent(Intent.ACTION_VIEW, Uri.parse("yatta://program/planete-bleue")))
        shows("Planète bleue")
    }
}
