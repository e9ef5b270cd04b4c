package fr.telrobex.yatta.presentation.newui

import android.app.Application
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import fr.telrobex.start.AppStart
import fr.telrobex.stubserver.StandInServer
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.internal.di.modules.koin.applicationModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.featuresModule
import fr.telrobex.yatta.presentation.internal.di.modules.koin.uiModule
import org.junit.After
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
 * Koin modules YattaApplication loads, with the stand-in server behind the base URLs. (The start,
 * its bars, Home and a deep link are PhoneStartTest's.)
 */
@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalRoomApi::class)
class MainScreenTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val server = StandInServer(port = 0).start()

    private val controller = run {
        System.setProperty("telrobex.yatta.baseUrl", server.baseUrl)
        // the default Firebase app the app's analytics and remote config stand on (the environment's
        // Firebase config is blank)
        if (FirebaseApp.getApps(application).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(application, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").build())
        }
        // the downloads' database enables Room's multi-instance invalidation, whose service the app binds
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        startKoin {
            androidContext(application)
            modules(applicationModule, featuresModule, uiModule)
        }
        Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            it.setup()
        }
    }
    private val activity: AppCompatActivity = controller.get()

    @After
    fun stop() {
        controller.pause().stop().destroy()
        stopKoin()
        System.clearProperty("telrobex.yatta.baseUrl")
        server.stop()
    }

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

    @Test
    fun `a route the navigator opens draws its screen in the shell`() {
        activity.setContent { FtvTheme { TelroBexApp(activity.intent) } }
        shows("À la une")

        getKoin().get<NavigatorTypeSafe>().openCategory("enfants")
        shows("Pour les enfants")
    }
}
