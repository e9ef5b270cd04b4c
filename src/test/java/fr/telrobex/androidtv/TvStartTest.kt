package fr.telrobex.androidtv

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.telrobex.androidtv.main.NewMainActivity
import fr.telrobex.androidtv.okoo.domain.GetLockEnigmaUseCase
import fr.telrobex.yatta.design.tv.R
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.androidtv.sas.presentation.domain.SasUseCase
import fr.telrobex.androidtv.sas.presentation.ui.SasEntryOption
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.tv.di.ConnectViewModelFactory
import fr.telrobex.login.tv.view.connect.ConnectViewModel
import fr.telrobex.start.AppStart
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The TV app started as its Application and launcher activity start it, on the stand-in server:
 * the main screen with its lateral menu and Home, my space from the menu, or the screen a site link opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TvApplication::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvStartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
            AppStart.startServer()
            releaseWorkManager()
        }

        /** The handler in place before the app's Crashlytics put its own, which would outlive these tests. */
        private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null

        /**
         * TvApplication hands WorkManager its Koin worker factory, once per process; each test here starts
         * the app anew in the same JVM, so the WorkManager of the test before (or of another test class)
         * is let go first.
         */
        private fun releaseWorkManager() {
            WorkManagerImpl.setDelegate(null)
        }
    }

    /**
     * Frames come with the looper's time only: Home's never-ending animations (focus scrolling, shimmers)
     * would otherwise make each frame schedule the next at once, and the looper's idling would never end.
     */
    @Before
    fun pauseFrames() {
        // an exception on one of the app's threads is printed with its trace instead of ending the JVM (Crashlytics)
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        stopKoin()
        releaseWorkManager()
        FirebaseApp.clearInstancesForTest()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        // the login library's database is one per process: the next start finds nobody signed in
        runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(ApplicationProvider.getApplicationContext()).clearAllTables() }
    }

    /**
     * A returning user: signed in (the login screens' event) and with the start space remembered (the
     * SAS screen's "don't ask again" with the main catalogue), so the start goes from the consent
     * splash through the login wall's check straight to Home.
     */
    private fun returningUser() = runBlocking(Dispatchers.IO) {
        EventRepositoryFactory.create(ApplicationProvider.getApplicationContext())
            .saveNewEvent(EventDisplayState(currentState = EventState.AUTHENTICATED))
        val sasUseCase = getKoin().get<SasUseCase>()
        sasUseCase.saveShouldSkipSas(true)
        sasUseCase.saveSkipSasOption(SasEntryOption.TelroBex)
    }

    @Test
    fun launcherOpensTheMainScreenWithItsMenuAndHome() {
        returningUser()
        val (activity, shown) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv")
        // the consent step of the start shows the consent notice
        AppStart.answerConsent(accept = true)
        assertTrue(getKoin().get<CmpWrapper>().isRecommendationAllowed())

        if (System.getProperty("start.uri") == null) {
            // the lateral menu, as the stand-in server's TV menu gives it (its event entry is the server's),
            // and Home: the TV home page's first row, its first programme in the header
            val text = awaitText(activity, shown, "Rechercher", "Directs", "Festival d'été", "Les Enquêtes du port")
            assertTrue(text, listOf("Rechercher", "Directs", "Festival d'été", "Les Enquêtes du port").all(text::contains))
        }
    }

    /**
     * A link to the site's category page goes through DeeplinkActivity, which looks the category up on the
     * stand-in server and hands its route on to the main screen: the category's page, not Home.
     */
    @Test
    fun deepLinkOpensItsScreen() {
        val (activity, text) = AppStart.open(AppStart.deepLink("https://www.videoportal.example/series-et-fictions"), "tv-deeplink")

        assertTrue(activity.javaClass.name, activity is NewMainActivity)
        assertTrue(text, text.contains("Derniers épisodes"))
        assertFalse(text, text.contains("Programmes"))
    }

    /**
     * A returning user signed in with an e-mail on this TV before (the TV connect screen's view model
     * signs in on the stand-in server and stores the tokens, the user and the event), start space remembered.
     */
    private fun signedInUser(email: String, password: String) {
        val connect = ConnectViewModelFactory(ApplicationProvider.getApplicationContext())
            .create(ConnectViewModel::class.java, CreationExtras.Empty)
        connect.connectUser(LoginManager.config.product.appProduct, email, password)
        val deadline = System.currentTimeMillis() + 10_000
        while (!connect.uiState.value.isSuccessVisible && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(connect.uiState.value.isSuccessVisible)
        runBlocking(Dispatchers.IO) {
            val sasUseCase = getKoin().get<SasUseCase>()
            sasUseCase.saveShouldSkipSas(true)
            sasUseCase.saveSkipSasOption(SasEntryOption.TelroBex)
        }
    }

    /**
     * Signed in, "Mon espace" from the lateral menu shows the user's rows from the stand-in server;
     * logging out there signs the user out, the start's login wall comes back, and after "later" my
     * space is the signed-out offer.
     */
    @Test
    fun mySpaceFromTheMenuShowsTheUsersRowsAndLogsOut() {
        signedInUser("alice@example.org", "Motdepasse1!")
        val (activity, _) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-myspace")
        AppStart.answerConsent(accept = true)
        // the answer has the start check the wall again, and go on to Home again
        TvScreens.awaitSettled(activity, "Mon espace", "Les Enquêtes du port")

        TvScreens.press(activity, "Mon espace")
        // the videos the user started (the stand-in's resume positions of this user), then the user's programmes
        val online = awaitText(activity, "", "Se déconnecter", "Reprendre la lecture", "Le Phare", "Le Terrier", "Mes programmes")
        assertTrue(online, listOf("Reprendre la lecture", "Le Phare", "Le Terrier", "Mes programmes").all(online::contains))
        // the sign-in's sync kept the user's resume positions (the stand-in's fractions played, as percents)
        val store = getKoin().get<ResumableVideoDataStore>()
        fun kept() = runBlocking { listOf("1001", "1004").map { store.getResumableVideo(it)?.progress } }
        runUntil { kept().all { (it ?: 0) > 0 } }
        assertEquals(listOf(20, 20), kept())

        TvScreens.press(activity, "Se déconnecter")
        TvScreens.awaitSettled(activity, "Plus tard")
        assertEquals(EventState.NOT_AUTHENTICATED, runBlocking(Dispatchers.IO) {
            EventRepositoryFactory.create(activity).getCurrentEvent()?.currentState
        })
        TvScreens.press(activity, "Plus tard")
        TvScreens.awaitSettled(activity, "Mon espace", "Les Enquêtes du port")
        TvScreens.press(activity, "Mon espace")
        val offline = awaitText(activity, "", "Créer un compte", "Connectez-vous pour retrouver")
        assertTrue(offline, offline.contains("Se connecter") && !offline.contains("Se déconnecter"))
    }

    /**
     * My space's settings button opens the settings, and their privacy entry the audience-measurement
     * choice: its title, its text, its scroll buttons and the save button.
     */
    @Test
    fun mySpaceSettingsOpenTheAudienceMeasurementChoice() {
        signedInUser("alice@example.org", "Motdepasse1!")
        val (activity, _) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-audience")
        AppStart.answerConsent(accept = true)
        TvScreens.awaitSettled(activity, "Mon espace", "Les Enquêtes du port")

        TvScreens.press(activity, "Mon espace")
        TvScreens.awaitText(activity, "Se déconnecter", "Paramètres")
        TvScreens.press(activity, "Paramètres")
        val settings = TvScreens.awaitText(activity, "Politique de confidentialité", "Mentions légales")
        // the settings' title, over my space and its settings button
        assertEquals(settings, 2, settings.lines().count { it == "Paramètres" })
        TvScreens.press(activity, "Politique de confidentialité")
        val audience = TvScreens.awaitText(activity, "Mesure d'audience", "Enregistrer")
        assertTrue(audience, listOf("Nous mesurons l'audience de l'application", "[Faire défiler vers le bas]").all(audience::contains))
    }

    /**
     * A returning kids viewer (an age stored): "Enfants" from the menu opens the kids home beside the
     * kids menu the server gives; its "Changer d'âge" opens the age screen, and the age chosen there
     * opens the kids home of that age; its "Quitter le mode enfants" asks for the number its riddle
     * spells, a wrong one first, and then leaves kids mode for Home.
     */
    @Test
    fun kidsHomeShowsTheKidsMenu() {
        returningUser()
        val kidsPage = System.getProperty("telrobex.androidtv.baseUrl") + "generic/page/enfants"
        runBlocking(Dispatchers.IO) { getKoin().get<AgeSelectionRepository>().saveCurrentAge(AgeSelection(3, kidsPage, "3-ans", "3 ans", null, null)) }
        val (activity, _) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-kids")
        AppStart.answerConsent(accept = true)
        TvScreens.awaitSettled(activity, "Enfants", "Les Enquêtes du port")

        TvScreens.press(activity, "Enfants")
        val kids = TvScreens.awaitText(activity, "3 ans", "Changer d'âge", "Quitter le mode enfants")
        assertTrue(kids, listOf("3 ans", "Changer d'âge", "Quitter le mode enfants").all(kids::contains))
        assertFalse(kids, kids.contains("Festival d'été"))

        TvScreens.press(activity, "Changer d'âge")
        TvScreens.awaitText(activity, "Quel âge as-tu ?", "7\nans")
        TvScreens.press(activity, "7\nans")
        val older = TvScreens.awaitText(activity, "7 ans", "Quitter le mode enfants")
        assertTrue(older, older.contains("7 ans") && older.contains("Quitter le mode enfants"))

        TvScreens.press(activity, "Quitter le mode enfants")
        val lock = TvScreens.awaitText(activity, "Pour sortir de l’espace enfants")
        val riddle = generateSequence { GetLockEnigmaUseCase().getCurrentEnigma() }.take(100_000)
            .first { enigma -> lock.split("\n", ". ").any { it.trim('.', ' ').equals(enigma.enigma, ignoreCase = true) } }
        // the keyboard's keys read as "Chiffre" and their digit
        val key = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.selected_number)
        val wrong = if (riddle.solution == 123) "321" else "123"
        wrong.forEach { TvScreens.press(activity, "$key$it") }
        val refused = TvScreens.awaitText(activity, "Mauvaise réponse, réessayez")
        assertTrue(refused, refused.contains("Mauvaise réponse, réessayez"))
        riddle.solution.toString().forEach { TvScreens.press(activity, "$key$it") }
        val home = TvScreens.awaitText(activity, "Festival d'été")
        assertFalse(home, home.contains("Quitter le mode enfants"))
    }

    /**
     * A first-time kids viewer (no age stored): "Enfants" from the menu opens the age choice, and the
     * age chosen there opens the kids home of that age beside the kids menu the server gives.
     */
    @Test
    fun kidsFirstTimeChoosesAnAge() {
        returningUser()
        val (activity, _) = AppStart.open(AppStart.intent(NewMainActivity::class.java), "tv-kids-age")
        AppStart.answerConsent(accept = true)
        TvScreens.awaitSettled(activity, "Enfants", "Les Enquêtes du port")

        TvScreens.press(activity, "Enfants")
        TvScreens.awaitText(activity, "Quel âge as-tu ?", "7\nans")
        TvScreens.press(activity, "7\nans")
        val kids = TvScreens.awaitText(activity, "7 ans", "Changer d'âge", "Petit Renard", "Quitter le mode enfants")
        assertTrue(kids, listOf("7 ans", "Changer d'âge", "Petit Renard", "Quitter le mode enfants").all(kids::contains))
        assertFalse(kids, kids.contains("Festival d'été") || kids.contains("Mon espace"))
    }

    /** Lets the app run on (the main looper, as AppStart does) until the screen shows all of [expected], 30 s at most. */
    private fun awaitText(activity: Activity, shown: String, vararg expected: String): String {
        var text = shown
        val deadline = System.currentTimeMillis() + 30_000
        while (!expected.all(text::contains) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            text = AppStart.screenText(activity.window.decorView)
        }
        return text
    }

    /** Lets the app run on (the main looper, as AppStart does) until [condition] holds, 30 s at most. */
    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
