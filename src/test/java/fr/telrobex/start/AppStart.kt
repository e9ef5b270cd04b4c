package fr.telrobex.start

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.squareup.picasso.PicassoProvider
import fr.telrobex.androidtv.user.TvIdentifier
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import fr.telrobex.stubserver.StandInServer
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import java.io.File
import java.net.BindException
import java.time.Duration

/**
 * Starts an app as the README's start commands do: the stand-in server on 127.0.0.1 (setting
 * `stub.server.port`, default 8080, where every base-URL setting points by default), then an activity
 * opened with a launcher intent or a deep link (setting `start.uri`) in the app Robolectric created,
 * the main looper run until the screen settles, and the screen written to `target/start/<name>.png`
 * and `<name>.txt`. The test classes that use it pick the Application (`@Config(application = …)`) and
 * draw with `@GraphicsMode(GraphicsMode.Mode.NATIVE)`, so that the PNG shows the screen.
 */
object AppStart {
    /** The stand-in server this process started (null when one was already listening on the port). */
    var server: StandInServer? = null
        private set
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * Starts the stand-in server once; a server already listening on the port (the README's) is used as is.
     * Points the apps' service settings at it (a test before may have set or cleared them).
     */
    fun startServer() {
        if (server == null) server = try {
            StandInServer().start()
        } catch (e: BindException) {
            null
        }
        val baseUrl = server?.baseUrl ?: "http://127.0.0.1:${System.getProperty(StandInServer.PORT_SETTING) ?: StandInServer.DEFAULT_PORT}/"
        SERVICE_SETTINGS.forEach { (name, path) -> System.setProperty(name, baseUrl + path) }
        // the video analytics' setting is a host (and path), their scheme another option
        System.setProperty("telrobex.npaw.host", baseUrl.substringAfter("://") + "npaw")
    }

    /** The apps' service settings and each one's path on the stand-in server. */
    private val SERVICE_SETTINGS = mapOf(
        "telrobex.yatta.baseUrl" to "", "telrobex.androidtv.baseUrl" to "", "telrobex.login.baseUrl" to "",
        "telrobex.lorrovia.campaignUrl" to "lorrovia/events", "telrobex.dmp.baseUrl" to "",
        "telrobex.player.baseUrl" to "",
    )

    /**
     * Serves [services] to the app's `bindService` calls in this process, as Android would: each is
     * created and its binder handed to the connection (Robolectric otherwise connects with no
     * component and no binder). Call it before the app first binds them.
     */
    fun serveBoundServices(vararg services: Class<out Service>) {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        services.forEach {
            val binder = Robolectric.setupService(it).onBind(Intent(application, it))
            shadowOf(application).setComponentNameAndServiceForBindService(ComponentName(application, it), binder)
        }
    }

    /**
     * Runs the startup initializer that a device runs through the phone app's manifest before the
     * Application (androidx.startup's provider with WorkManager's initializer, which this build's one
     * manifest leaves out, as the TV app sets WorkManager up itself): WorkManager with its default
     * configuration. Robolectric has made the Application by then; the phone app's own code uses
     * WorkManager only in its screens (the login library's). Each test's app is a new Application in one
     * process, where WorkManager keeps its first instance, so this app's own one is handed over as
     * WorkManager's instance.
     */
    fun runStartupInitializers() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, Configuration.Builder().build()))
    }

    /**
     * Gives the app what a device gives it and Robolectric leaves unset: a device id
     * (`Settings.Secure.ANDROID_ID`) and the process's name, which for an app's main process is its
     * package name, both in `applicationInfo.processName` and as the running process's name (WorkManager
     * runs work at once only in the app's main process, the one whose name is `applicationInfo.processName`);
     * and a Wi-Fi network with internet, validated, as a phone connected to one has (Robolectric's default
     * network is not validated, and WorkManager's network constraint and the downloads wait for one that is).
     */
    fun device() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        if (Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(application.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        }
        // the TV app reads it once and keeps it: read now, so that a call of this app's still running after
        // the test (when Robolectric has cleared the setting for the next one) finds it, as on a device
        GlobalContext.getOrNull()?.getOrNull<TvIdentifier>()?.getDeviceId()
        application.applicationInfo.processName = application.applicationInfo.processName ?: application.packageName
        ShadowApplication.setProcessName(application.applicationInfo.processName)
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        })
    }

    /** The device id [device] gives: 64 bits in hex, as Android's are. */
    const val DEVICE_ID = "3f6b1c9e8a2d4075"

    /**
     * Gives the device a browser app, as a phone has: an activity that opens web links (VIEW http/https)
     * and a Custom Tabs service that also takes trusted web activities, bound to [BrowserTabsService].
     * What the app opens in it is left unopened, like the app's other outside activities.
     */
    fun installBrowser() {
        val application = ApplicationProvider.getApplicationContext<android.app.Application>()
        val packageManager = shadowOf(application.packageManager)
        val activity = ComponentName(BROWSER, "$BROWSER.BrowserActivity")
        packageManager.addActivityIfNotPresent(activity)
        packageManager.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
        val service = ComponentName(BROWSER, "$BROWSER.TabsService")
        packageManager.addServiceIfNotPresent(service)
        packageManager.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).apply {
            addCategory("androidx.browser.trusted.category.TrustedWebActivities")
        })
        // signed, as every installed app is (the trusted web activity's token names the browser by its certificate)
        packageManager.getInternalMutablePackageInfo(BROWSER).signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
            .also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0b"))) }
        val binding = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(BROWSER)
        val binder = Robolectric.setupService(BrowserTabsService::class.java).onBind(binding)
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(binding, service, binder)
    }

    /** The browser's package ([installBrowser]). */
    const val BROWSER = "org.example.browser"

    /** The deep link given by `start.uri` as a VIEW intent, or else the launcher intent of [launcher]. */
    fun intent(launcher: Class<out Activity>): Intent =
        System.getProperty("start.uri")?.let { deepLink(it) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), launcher)

    fun deepLink(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .setPackage(ApplicationProvider.getApplicationContext<android.content.Context>().packageName)

    /**
     * Opens the activity that [intent] resolves to, follows the activities it starts in turn (a splash
     * handing on to the main screen), lets the main looper run until the screen's text no longer
     * changes, writes the PNG and text, and returns the last activity with its text.
     */
    fun open(intent: Intent, name: String): Pair<Activity, String> {
        device()
        awaitConsentSdk()
        startPicasso()
        installBrowser()
        var next: Intent? = intent
        var activity: Activity? = null
        var text = ""
        while (next != null) {
            val component = appActivity(next) ?: error("no activity for $next")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, next.setComponent(component)).setup().also { opened += it }.get()
            text = settle(activity)
            next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { appActivity(it) != null }
        }
        write(activity!!, text, name)
        return activity to text
    }

    /**
     * Waits (up to 30 s) for the consent SDK's ready instance, which the app's provider caches from an IO
     * thread at its start: on a device the splash's seconds leave it that time; here the test's clock runs
     * the splash, and a notice asked for before it is there is never shown.
     */
    private fun awaitConsentSdk() {
        val provider = GlobalContext.getOrNull()?.getOrNull<DidomiProvider>() ?: return
        val deadline = System.currentTimeMillis() + 30_000
        while (provider.getReadyDidomi() == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    /**
     * Destroys the activities [open] started, last first, so that their screens' work stops with them,
     * then runs what that left on the main looper (Robolectric drops it at the test's end, and Compose's
     * main dispatcher and frame clock, one per process, would wait for it in the next test).
     */
    fun close() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
        opened.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // what the app's start set in the player's process-wide configuration ends with its process on a
        // device; here the next test's app starts in the same one
        FtvPlayerConfiguration.serviceBaseUrl = System.getProperty("telrobex.player.baseUrl", "http://127.0.0.1:8080/")
        FtvPlayerConfiguration.playerActivityClass = null
        // so does the player's one download manager, made with the first app that asked for it: its
        // network watcher, download index and cache belong to that app (Robolectric clears the network
        // callbacks and files between tests)
        FtvOffline::class.java.getDeclaredField("singleton").apply { isAccessible = true }.let { singleton ->
            (singleton.get(FtvOffline) as? FtvOfflineManagerImpl)?.let {
                it.downloadManager.release()
                it.getCache().release()
            }
            singleton.set(FtvOffline, null)
        }
        // and so does the cast button's one media router: it holds the platform router of the app that made
        // it, whose state Robolectric clears between tests, and a screen's callback removed in the next test
        // would reach that cleared router
        MediaRouter.resetGlobalRouter()
    }

    /**
     * Picasso's content provider (the manifest's), which a device creates before the app and which gives
     * `Picasso.get()` its context; Robolectric creates no provider by itself.
     */
    private fun startPicasso() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${context.packageName}.com.squareup.picasso")
    }

    /** The app's own activity that [intent] opens (named, or resolved by the manifest), else null. */
    private fun appActivity(intent: Intent): ComponentName? {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val component = intent.component
            ?: context.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        return component?.takeIf { it.packageName == context.packageName }
    }

    private fun settle(activity: Activity): String {
        var last = ""
        var stable = 0
        var changedAt = System.currentTimeMillis()
        val deadline = System.currentTimeMillis() + (System.getProperty("start.waitMs")?.toLong() ?: 30_000)
        // settled: the same text for 10 turns of the looper and for 3 s of real time, since the
        // server's answers come in on other threads, at their own pace
        while (System.currentTimeMillis() < deadline && (stable < 10 || System.currentTimeMillis() - changedAt < 3_000)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
            val now = screenText(activity.window.decorView)
            if (now != last) changedAt = System.currentTimeMillis()
            stable = if (now == last && now.isNotEmpty()) stable + 1 else 0
            last = now
            // the app hands on to another of its activities (what it opens outside the app stays unopened)
            if (shadowOf(activity).peekNextStartedActivity()?.let(::appActivity) != null) break
        }
        return last
    }

    /**
     * Answers the consent notice that the app had the consent stand-in (`io.didomi.sdk`) show, as a user
     * does: waits for it (30 s at most, the main looper running), taps its "Tout accepter" ([accept]) or
     * "Tout refuser", lets the app take the answer, and returns the notice's text.
     */
    fun answerConsent(accept: Boolean): String {
        val label = if (accept) "Tout accepter" else "Tout refuser"
        fun View.button() = touchables.firstOrNull { it is TextView && it.text.toString() == label }
        val deadline = System.currentTimeMillis() + 30_000
        var notice: View? = null
        while (notice == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            notice = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .mapNotNull { it.window?.decorView }.lastOrNull { it.button() != null }
        }
        checkNotNull(notice) { "no consent notice was shown" }
        val text = screenText(notice)
        notice.button()!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return text
    }

    /** The text on the screen: views' text and the text and descriptions in Compose's semantics. */
    fun screenText(view: View): String = buildList { collect(view, this) }.joinToString("\n")

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        when {
            // lays out what changed since the last frame first (Robolectric draws no frames, and Compose
            // measures an invalidated layout, such as a lazy list's new items, when it draws)
            view is ViewRootForTest -> {
                view.measureAndLayoutForTest()
                collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
            }
            view is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let(out::add)
            view is ViewGroup -> for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += "[$it]" }
        node.children.forEach { collect(it, out) }
    }

    /** Writes the screen of [activity] as `target/start/<name>.png` and [text] as `<name>.txt`. */
    fun write(activity: Activity, text: String, name: String) {
        val dir = File("target/start").apply { mkdirs() }
        File(dir, "$name.txt").writeText(text + "\n")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.name} written to ${dir.absolutePath}/$name.png and $name.txt:\n$text")
    }
}

/** The Custom Tabs service of the browser [AppStart.installBrowser] gives the device: it takes every session and request. */
class BrowserTabsService : CustomTabsService() {
    override fun warmup(flags: Long) = true
    override fun newSession(sessionToken: CustomTabsSessionToken) = true
    override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?) = true
    override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
    override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = true
    override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
    override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = RESULT_FAILURE_DISALLOWED
    override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = true
    override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
}
