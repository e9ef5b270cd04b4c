package fr.telrobex.yatta

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import fr.telrobex.common.data.mappers.LabelStampValue
import fr.telrobex.login.app.common.utils.getDefaultBirthDate
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.libs.room.LoginDatabase
import fr.telrobex.login.core.data.security.JWTUtils
import fr.telrobex.login.core.di.tokenRepositoryFactory
import fr.telrobex.login.core.domain.Token
import fr.telrobex.start.AppStart
import fr.telrobex.start.ScreenDriver
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.activity.StartActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/**
 * The phone app's account screens from its start (YattaApplication, the launcher, the stand-in
 * server): sign-in and sign-up from My Space, My Space's video cards once signed in, the account
 * screen from the settings, logout, the catch-up form after a sign-in the service answers with
 * "missing information", and the player's login-needed prompt. The stored users are those of `stubs/data/users.json`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = YattaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
            AppStart.startServer()
        }

        /** The handler in place before the app's crash reporter put its own, which ends the JVM. */
        private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null

        private const val RESULT_SIGNED_IN = 12
        private const val RESULT_SIGNED_UP = 13
    }

    private val application get() = ApplicationProvider.getApplicationContext<YattaApplication>()

    private val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

    @OptIn(ExperimentalRoomApi::class)
    @Before
    fun setUp() {
        // the login library's database is one per process: nobody is signed in (an earlier test's
        // sign-in event would close the login screens at once)
        forgetSignIn()
        AppStart.serveBoundServices(MultiInstanceInvalidationService::class.java)
        AppStart.runStartupInitializers()
        // an exception on the app's other threads is printed and fails the test, instead of ending the JVM
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught += e }
        // frames come with the looper's time only: the login screens' loaders never stop animating,
        // and each frame would otherwise schedule the next at once
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        AppStart.close()
        ShadowChoreographer.setPaused(false)
        forgetSignIn()
        stopKoin()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun `My Space's sign-in refuses a wrong password with the service's message, then signs the user in`() {
        val main = openMySpace()
        val (login, requested) = openLogin(main, R.string.sign_in, "phone-signin")
        assertEquals(LoginActivity.Companion.LoginDestination.SIGN_IN, requested.getSerializableExtra("destination"))

        type(login, 0, "bruno@example.org")
        type(login, 1, "Pas-le-bon-1")
        click(login, string(R.string.ftv_login_connect_button_title))
        waitFor(login, "the wrong password's message") { string(R.string.errorMailPassword) in it }
        assertFalse(login.isFinishing)

        type(login, 1, "Secret-2024")
        // while the user types in it, the password field's toggle shows the password
        fun password() = nodes(login).map { it.second }.filter { SemanticsActions.SetText in it.config }[1]
        password().config[SemanticsActions.RequestFocus].action!!.invoke()
        idle()
        val toggle = subtree(password()).drop(1).lastOrNull { SemanticsActions.OnClick in it.config }
            ?: missing("no visibility toggle in the focused password field:\n${dump(login)}")
        toggle.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals("Secret-2024", password().config[SemanticsProperties.EditableText].text)
        click(login, string(R.string.ftv_login_connect_button_title))
        val user = signedInUser(main, login, requested, RESULT_SIGNED_IN)
        assertEquals("bruno@example.org", user.getString("email"))
        // My Space shows the signed-in space, with its settings
        waitFor(main, "My Space signed in") { string(R.string.welcome) !in it && "[${string(R.string.settings)}]" in it }
    }

    @Test
    fun `signed in, My Space's resumed video is in its replay window and its card opens its video`() {
        val main = openMySpace()
        signIn(main, "alice@example.org", "Motdepasse1!")
        // the resume row's cards, each read with its labels
        val space = ScreenDriver.waitFor(30_000) { "Le Phare" in it }
        assertFalse(space, space.contains(LabelStampValue.UNAVAILABLE.label, ignoreCase = true))

        ScreenDriver.tap("Le Phare")
        val video = ScreenDriver.waitFor { "Un gardien de phare disparaît." in it }
        assertTrue(video, "Un gardien de phare disparaît." in video)
    }

    @Test
    fun `the account screen shows the signed-in user after a token renewal, and its logout ends the server's session`() {
        val main = openMySpace()
        signIn(main, "alice@example.org", "Motdepasse1!")
        // the access token comes to its end: the next call renews it on the stored refresh token
        val tokens = tokenRepositoryFactory(application)
        val signedIn = runBlocking(Dispatchers.IO) { tokens.getLastToken()!! }
        val expiring = signedIn.copy(accessToken = accessToken(userId(signedIn), System.currentTimeMillis() / 1000))
        runBlocking(Dispatchers.IO) { tokens.registerToken(expiring) }

        waitFor(main, "the settings action") { "[${string(R.string.settings)}]" in it }
        click(main, string(R.string.settings))
        waitFor(main, "the account entry") { string(R.string.menu_action_info) in it }
        started(main, wait = false)
        click(main, string(R.string.menu_action_info))
        val accountIntent = started(main) ?: missing("the account entry opened nothing")
        val (account, _) = AppStart.open(accountIntent, "phone-account")
        assertTrue(account is LoginActivity)

        waitFor(account, "the account of alice") { "alice@example.org" in it && "75001" in it }
        assertTrue(textView(account, string(R.string.ftv_login_my_account_save)).isShown)
        // a tap on the birth date opens its picker on the stored date: confirming it keeps that date
        val birthDate = account.findViewById<DateLoginInput>(R.id.ftv_login_my_account_birthdate).editText!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { birthDate.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        idle()
        shownDialogs().last().findViewById<View>(R.id.selectDateButton).performClick()
        idle()
        assertEquals("12/04/1990", birthDate.text.toString())
        assertEquals("F", account.findViewById<GenderRadioGroupInput>(R.id.ftv_login_my_account_gender).chosenValue)
        val renewed = runBlocking(Dispatchers.IO) { tokens.getLastToken()!! }
        assertNotEquals(expiring.accessToken, renewed.accessToken)
        assertEquals(signedIn.refreshToken, renewed.refreshToken)
        assertEquals(200, accountRequest(renewed).first)

        val logout = textView(account, string(R.string.ftv_login_my_account_disconnect))
        assertTrue(logout.performClick())
        waitFor(account, "the logout") { runBlocking(Dispatchers.IO) { tokens.getLastToken() } == null }
        assertEquals(401, accountRequest(renewed).first)
    }

    /** A tall screen: the whole form is in the window, where a touch reaches it. */
    @Config(qualifiers = "w360dp-h1200dp")
    @Test
    fun `My Space's sign-up refuses an e-mail already taken, then creates the account`() {
        val main = openMySpace()
        val (register, requested) = openLogin(main, R.string.sign_up, "phone-signup")
        // the footer's links read their labels; a touch on one opens its page in the browser
        val footer = waitFor(register, "the footer's links") { "Pourquoi créer un compte ?" in it.lines() }
        assertTrue(footer, listOf("CGU", "Mentions légales", "Aide et contact", "Confidentialité").all { it in footer.lines() })
        started(register, wait = false)
        tap(register, "Mentions légales")
        val page = started(register) ?: missing("the link opened nothing")
        assertEquals("https://www.tv-group.example/mentions-legales", page.dataString)
        assertEquals(AppStart.BROWSER, application.packageManager.resolveActivity(page, 0)?.activityInfo?.packageName)

        type(register, 0, "alice@example.org")
        type(register, 1, "Nouveau-Pass1!")
        click(register, string(R.string.ftv_login_female_gender))
        pickJuneBirthDate(register)
        type(register, string(R.string.ftv_login_my_zip_code), "13001")
        click(register, string(R.string.ftv_login_no))
        click(register, string(R.string.ftv_login_ok_button_register))
        waitFor(register, "the taken e-mail's message") { string(R.string.emailAlreadyUsed) in it }
        assertFalse(register.isFinishing)

        type(register, 0, "dora@example.org")
        click(register, string(R.string.ftv_login_ok_button_register))
        val user = signedInUser(main, register, requested, RESULT_SIGNED_UP)
        assertEquals("dora@example.org", user.getString("email"))
        assertEquals("13001", user.getString("zipCode"))
        assertEquals("F", user.getString("gender"))
        // the month is sent counted from 1
        assertEquals("6", user.getString("birthMonth"))
    }

    @Test
    fun `a user the service says lacks information completes the catch-up form after signing in`() {
        val main = openMySpace()
        val (login, requested) = openLogin(main, R.string.sign_in, "phone-catchup")
        type(login, 0, "elise@example.org")
        type(login, 1, "Printemps-24")
        click(login, string(R.string.ftv_login_connect_button_title))
        waitFor(login, "the catch-up form") { string(R.string.ftv_login_catch_up_title) in it && string(R.string.ftv_login_my_zip_code) in it }

        // with its user name left empty, the form is not sent: the field's error shows
        type(login, string(R.string.ftv_login_my_zip_code), "69002")
        click(login, string(R.string.ftv_login_ok_button_register))
        waitFor(login, "the user name's error") { string(R.string.mandatory_field) in it }
        assertFalse(login.isFinishing)

        type(login, string(R.string.ftv_login_my_pseudo), "elise92")
        click(login, string(R.string.ftv_login_ok_button_register))
        val user = signedInUser(main, login, requested, RESULT_SIGNED_IN)
        // the profile is completed by this sending (the registration token was not spent before)
        assertEquals("elise92", user.getString("username"))
        assertEquals("69002", user.getString("zipCode"))
        // what the profile held stays: the form sends the stored gender and June birth date back
        assertEquals("F", user.getString("gender"))
        assertEquals("6", user.getString("birthMonth"))
    }

    /** A stored profile without its birth year shows the year's placeholder, as for a missing day or month. */
    @Test
    fun `a birth date without its year shows the year's placeholder`() {
        val birthDate = DateLoginInput(ContextThemeWrapper(application, R.style.YattaTheme))
        birthDate.setBirthDate("", "6", "")
        assertEquals("jj/06/aaaa", birthDate.text)
        assertEquals("", birthDate.getDigitYears())
    }

    @Test
    fun `a video that needs an account shows the login-needed prompt, whose sign-in opens the sign-in screen`() {
        val (main, text) = AppStart.open(AppStart.deepLink("yatta://video/1010"), "phone-gated")
        assertTrue(main is MainActivity)
        val prompt = waitFor(main, "the login-needed prompt") { string(R.string.login_required_dialog_title) in it }
        assertTrue(prompt, string(R.string.sign_up) in prompt)

        started(main, wait = false)
        click(main, string(R.string.sign_in))
        val (login, signIn) = AppStart.open(started(main) ?: missing("sign-in opened nothing:\n$text"), "phone-gated-signin")
        assertTrue(login is LoginActivity)
        assertTrue(signIn, string(R.string.ftv_login_my_email) in signIn && string(R.string.ftv_login_connect_button_title) in signIn)
    }

    // --- the app as a user drives it

    private fun string(id: Int) = application.getString(id)

    private fun forgetSignIn() = runBlocking(Dispatchers.IO) { LoginDatabase.getInstance(application).clearAllTables() }

    /** The launcher's main screen, on the My Space tab. */
    private fun openMySpace(): Activity {
        val (main, _) = AppStart.open(AppStart.intent(StartActivity::class.java), "phone-myspace")
        // a new user's start: the consent notice first
        AppStart.answerConsent(accept = false)
        // the tab's click is no semantics action: a tap
        tap(main, string(R.string.bottomnav_my_space))
        waitFor(main, "My Space") { string(R.string.sign_in) in it || "[${string(R.string.settings)}]" in it }
        return main
    }

    /** Taps [button] on [main] and opens the login screen it asks for (and its intent). */
    private fun openLogin(main: Activity, button: Int, name: String): Pair<Activity, Intent> {
        started(main, wait = false)
        click(main, string(button))
        val requested = started(main) ?: missing("'${string(button)}' opened nothing")
        val (login, _) = AppStart.open(Intent(requested), name)
        assertTrue(login is LoginActivity)
        return login to requested
    }

    /** Signs [email] in from My Space's sign-in screen. */
    private fun signIn(main: Activity, email: String, password: String) {
        val (login, requested) = openLogin(main, R.string.sign_in, "phone-signin-${email.substringBefore('@')}")
        type(login, 0, email)
        type(login, 1, password)
        click(login, string(R.string.ftv_login_connect_button_title))
        signedInUser(main, login, requested, RESULT_SIGNED_IN)
    }

    /**
     * Waits for [login] to end with [result], hands the result to [main] as Android would, and gives
     * the service's account of the user the app signed in (read with the app's stored tokens).
     */
    private fun signedInUser(main: Activity, login: Activity, requested: Intent, result: Int): JSONObject {
        waitFor(login, "the login screen's end") { login.isFinishing }
        assertEquals(result, shadowOf(login).resultCode)
        shadowOf(main).receiveResult(requested, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val token = runBlocking(Dispatchers.IO) { tokenRepositoryFactory(application).getLastToken() }
        val (status, body) = accountRequest(token ?: missing("no token stored"))
        assertEquals(body, 200, status)
        return JSONObject(body)
    }

    /**
     * The last activity [activity] started (for a result or not; waiting a while for one unless
     * [wait] is false), the lists of them emptied.
     */
    private fun started(activity: Activity, wait: Boolean = true): Intent? {
        // the navigator hands a route on from another thread, at its own pace
        val end = System.currentTimeMillis() + if (wait) 10_000 else 0
        do {
            val forResult = generateSequence { shadowOf(activity).nextStartedActivityForResult }.lastOrNull()?.intent
            val plain = generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull()
            (forResult ?: plain)?.let { return it }
            idle()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        return null
    }

    /** Taps what shows [text]: a touch down and up at its middle. */
    private fun tap(activity: Activity, text: String) {
        val (root, node) = nodes(activity).lastOrNull { (_, n) -> n.texts().any { it == text } }
            ?: missing("no '$text' on the screen:\n${dump(activity)}")
        val center = node.boundsInRoot.center
        val downAt = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        idle()
    }

    /**
     * Picks the 15th of the last June before the date the birth date's picker opens on (sixteen years
     * ago), as taps on the field, on the previous month's arrow, on the day and on the confirm button do.
     */
    private fun pickJuneBirthDate(activity: Activity) {
        val (root, field) = nodes(activity).firstOrNull { (_, node) ->
            SemanticsActions.SetText in node.config && subtree(node).any { n -> n.texts().any { it.startsWith(string(R.string.ftv_login_my_birth_date)) } }
        } ?: missing("no birth date field:\n${dump(activity)}")
        // the field opens its picker while it is pressed: down, frames until the picker shows, up
        val center = field.boundsInRoot.center
        val downAt = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        var frames = 0
        while (shownDialogs().isEmpty() && frames++ < 50) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        root.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        idle()
        assertTrue("the picker did not open (a touch at $center of ${root.width}x${root.height}):\n${dump(activity)}", shownDialogs().isNotEmpty())
        val month = Calendar.getInstance().apply { timeInMillis = getDefaultBirthDate() }
        repeat((month.get(Calendar.MONTH) - Calendar.JUNE + 11) % 12 + 1) {
            month.add(Calendar.MONTH, -1)
            click(activity, string(R.string.m3c_date_picker_switch_to_previous_month))
            val shown = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
            waitFor(activity, "the month $shown") { shown in it }
        }
        val june = SimpleDateFormat("MMMM", Locale.getDefault()).format(month.time)
        val day = nodes(activity).map { it.second }.firstOrNull { node ->
            SemanticsActions.OnClick in node.config && node.texts().any { june in it && "${month.get(Calendar.YEAR)}" in it && Regex("\\b15\\b") in it }
        } ?: missing("no 15 $june in the picker:\n${dump(activity)}")
        day.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        click(activity, string(R.string.ftv_login_date_picker_confirm))
        waitFor(activity, "the picked birth date") { shownDialogs().isEmpty() }
    }

    /** Sets the text of the [index]th text field on the screen, as typing does. */
    private fun type(activity: Activity, index: Int, value: String) {
        val fields = nodes(activity).map { it.second }.filter { SemanticsActions.SetText in it.config }
        val field = fields.getOrNull(index) ?: missing("no text field $index:\n${dump(activity)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Sets the text of the text field labelled [label]. */
    private fun type(activity: Activity, label: String, value: String) {
        val field = nodes(activity).map { it.second }.firstOrNull { node ->
            SemanticsActions.SetText in node.config && subtree(node).any { n -> n.texts().any { it.startsWith(label) } }
        } ?: missing("no text field '$label':\n${dump(activity)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Clicks what shows [text] (the clickable that holds it), as a tap does. */
    private fun click(activity: Activity, text: String) {
        val node = nodes(activity).map { it.second }.lastOrNull { n -> n.texts().any { it == text } }
            ?: missing("no '$text' on the screen:\n${dump(activity)}")
        // the clickable that holds it, or else the one just before it (a radio button before its label)
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
            ?: node.parent?.children?.takeWhile { it.id != node.id }?.lastOrNull { SemanticsActions.OnClick in it.config }
            ?: missing("'$text' is not clickable")
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The view on [activity]'s screen that shows [text]. */
    private fun textView(activity: Activity, text: String): TextView {
        fun find(view: View): TextView? = when {
            view is TextView && view.text?.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView) ?: missing("no '$text' on the screen:\n${screen(activity)}")
    }

    private fun missing(message: String): Nothing =
        throw AssertionError(message + uncaught.joinToString("") { "\nuncaught: " + it.stackTraceToString() })

    // --- the screen

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The activity's window and the dialogs shown over it. */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + shownDialogs().mapNotNull { it.window?.decorView }

    private fun screen(activity: Activity) = roots(activity).joinToString("\n") { AppStart.screenText(it) }

    /** Runs the main looper until [done] holds (given the screen's text), or 30 s pass; gives the text. */
    private fun waitFor(activity: Activity, what: String, done: (String) -> Boolean): String {
        val end = System.currentTimeMillis() + 30_000
        var text = ""
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            text = screen(activity)
            if (done(text)) return text
            Thread.sleep(50)
        }
        missing("no $what; the screen:\n$text")
    }

    /** The Compose semantics nodes of the screen, each with the Compose view that holds it. */
    private fun nodes(activity: Activity): List<Pair<View, SemanticsNode>> {
        fun of(view: View): List<Pair<View, SemanticsNode>> = when {
            !view.isShown -> emptyList()
            view is ViewRootForTest -> {
                view.measureAndLayoutForTest()
                subtree(view.semanticsOwner.unmergedRootSemanticsNode).map { view as View to it }
            }
            view is ViewGroup -> (0 until view.childCount).flatMap { of(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(activity).flatMap(::of)
    }

    private fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::subtree)

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun dump(activity: Activity) = nodes(activity).joinToString("\n") { (_, node) ->
        "${node.id} ${node.texts()} ${node.config.map { it.key.name }.filter { it in setOf("OnClick", "SetText") }}"
    }

    // --- the login service, as the app's stored tokens reach it

    private fun userId(token: Token) = JSONObject(JWTUtils().decoded(token.accessToken)).getString("userId")

    /** An access token the login library reads as the user's, ending at [exp] (seconds). */
    private fun accessToken(userId: String, exp: Long) =
        Base64.encodeToString("""{"userId":"$userId","exp":"$exp"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)

    /** The service's answer (status, body) to an account request with [token]. */
    private fun accountRequest(token: Token): Pair<Int, String> {
        val config = LoginManager.config
        val url = URL("${config.environment.baseUrl}v3/${config.product.appProduct}/user/get-info/${userId(token)}")
        val connection = url.openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer ${token.accessToken}")
        connection.setRequestProperty("X-Refresh-Token", token.refreshToken)
        return try {
            val status = connection.responseCode
            status to ((if (status < 400) connection.inputStream else connection.errorStream)?.reader()?.readText().orEmpty())
        } finally {
            connection.disconnect()
        }
    }
}
