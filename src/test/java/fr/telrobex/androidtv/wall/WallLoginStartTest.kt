package fr.telrobex.androidtv.wall

import android.app.Activity
import android.app.Application
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import fr.telrobex.androidtv.TvApplication
import fr.telrobex.androidtv.TvScreens
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.tv.di.LoginNavigationModule
import fr.telrobex.start.AppStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The login wall of the TV app's start, from TvApplication and the launcher on the stand-in server,
 * on a first start (nobody ever signed in): the wall opens; a code shown on the TV and signed in
 * from another device signs the TV in and goes on to Home; the e-mail sign-in refuses a wrong
 * password, sends the reset mail of a forgotten one and takes the right one; the landing leads to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallLoginStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
            AppStart.startServer()
            WorkManagerImpl.setDelegate(null)
        }

        /** The handler in place before the app's Crashlytics put its own, which would end the JVM. */
        private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null
    }

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun firstStart() {
        // an exception on one of the app's threads is printed with its trace instead of ending the JVM (Crashlytics)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        ShadowChoreographer.setPaused(true)
        forgetSignIn()
    }

    @After
    fun tearDown() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        forgetSignIn()
    }

    /** The login library's database is one per process: a first start finds it empty. */
    private fun forgetSignIn() = runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(context).clearAllTables() }

    /** The launcher's start, through the consent splash and its notice (refused), to the login wall. */
    private fun openTheWall(name: String): Activity {
        val (activity, _) = AppStart.open(AppStart.intent(NewMainActivity::class.java), name)
        AppStart.answerConsent(accept = false)
        // the answer has the start check the wall again: the wall once that has settled
        val wall = TvScreens.awaitSettled(activity, "Créer un compte", "Plus tard")
        assertTrue(wall, wall.contains("pour retrouver vos vidéos et vos favoris"))
        return activity
    }

    /** The user's other device: signs the TV's code in with the user's e-mail and password (the login service's answer). */
    private fun activateOnAnotherDevice(userCode: String, email: String, password: String): Int {
        val url = URL("${LoginManager.config.environment.baseUrl}v3/${LoginManager.config.product.appProduct}/user/login/code/activate")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"user_code": "$userCode", "email": "$email", "password": "$password"}""".toByteArray()) }
        return connection.responseCode.also { connection.disconnect() }
    }

    @Test
    fun aCodeSignedInFromAnotherDeviceGoesOnToHome() {
        val activity = openTheWall("tv-wall")

        TvScreens.press(activity, "Connectez-vous")
        val codeLine = Regex("(?m)^[A-Z0-9]{6}$")
        val codeScreen = TvScreens.awaitScreen(activity) { codeLine.containsMatchIn(it) }
        assertTrue(codeScreen, codeScreen.contains("Saisissez le code"))
        assertEquals(204, activateOnAnotherDevice(codeLine.find(codeScreen)!!.value, "alice@example.org", "Motdepasse1!"))

        // the TV's polling (every 3 s, after 10 s) gets the tokens; the wall goes on to the start space, and its first entry to Home
        TvScreens.awaitSettled(activity, "Bienvenue", "Tout le catalogue", timeoutMs = 40_000)
        TvScreens.pressKey(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val home = TvScreens.awaitText(activity, "Mon espace", "Les Enquêtes du port")
        assertTrue(home, listOf("Mon espace", "Les Enquêtes du port").all(home::contains))
    }

    @Test
    fun theEmailSignInRefusesAWrongPasswordSendsTheResetMailAndTakesTheRightOne() {
        val activity = openTheWall("tv-wall-email")
        TvScreens.press(activity, "Connectez-vous")
        // the code screen, the wall gone: its e-mail panel's button
        TvScreens.awaitScreen(activity) { it.contains("Se connecter avec un e-mail") && !it.contains("Plus tard") }
        TvScreens.press(activity, "Se connecter")
        TvScreens.awaitScreen(activity) { it.lines().contains("Mot de passe") && !it.contains("Saisissez le code") }

        TvScreens.type(activity, "Adresse e-mail", "bruno@example.org")
        TvScreens.type(activity, "Mot de passe", "Secret-2023")
        TvScreens.press(activity, "Valider")
        val refused = TvScreens.awaitText(activity, "E-mail ou mot de passe incorrect")
        assertTrue(refused, refused.contains("E-mail ou mot de passe incorrect"))

        TvScreens.press(activity, "Mot de passe oublié")
        TvScreens.awaitScreen(activity) { it.contains("Retour à la connexion") && !it.contains("E-mail ou mot de passe incorrect") }
        TvScreens.type(activity, "Adresse e-mail", "bruno@example.org")
        TvScreens.press(activity, "Valider")
        val mailSent = TvScreens.awaitText(activity, "E-mail envoyé")
        assertTrue(mailSent, mailSent.contains("Un e-mail de réinitialisation a été envoyé à bruno@example.org"))

        TvScreens.press(activity, "Retour à la connexion")
        TvScreens.awaitScreen(activity) { it.lines().contains("Mot de passe") && !it.contains("E-mail envoyé") }
        TvScreens.type(activity, "Adresse e-mail", "bruno@example.org")
        TvScreens.type(activity, "Mot de passe", "Secret-2024")
        TvScreens.press(activity, "Valider")
        val signedIn = TvScreens.awaitText(activity, "Bienvenue", "Tout le catalogue")
        assertTrue(signedIn, signedIn.contains("Tout le catalogue"))
    }

    /**
     * The landing, which nothing in the app opens (the login library's navigation has it): its
     * sign-in button leads to the e-mail sign-in.
     */
    @Test
    fun theLandingLeadsToTheEmailSignIn() {
        val activity = openTheWall("tv-wall-landing")
        LoginNavigationModule.loginNavigation.goToLanding()
        val landing = TvScreens.awaitSettled(activity, "Retrouvez vos vidéos")
        assertTrue(landing, landing.contains("Pas encore de compte ? Créez-le depuis votre téléphone"))

        TvScreens.press(activity, "Se connecter")
        val connect = TvScreens.awaitScreen(activity) { it.lines().contains("Mot de passe") && !it.contains("Retrouvez vos vidéos") }
        assertTrue(connect, listOf("Adresse e-mail", "Mot de passe oublié", "Valider").all(connect::contains))
    }
}
