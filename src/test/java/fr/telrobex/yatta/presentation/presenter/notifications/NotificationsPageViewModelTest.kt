/*
 * Builds the notification centre view model from notificationModule and
 * notificationsPagerPresentationModule over a small local module of app services, then drives it
 * under Robolectric with the real UAirship channel. Analytics go to an in-memory repository whose
 * list the tests poll. started() resolves the view model, calls onStart and blocks until the list
 * holds three groups. Later waits use the same first-matching-value pattern on the list flow, or
 * poll Airship's channel tags every 10 ms, each with a 5 s timeout. The last test posts a push
 * through the HMS message service and reads the result from Robolectric's notification manager
 * shadow.
 */
package fr.telrobex.yatta.presentation.presenter.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import com.huawei.hms.push.RemoteMessage
import com.urbanairship.push.PushMessage
import fr.telrobex.yatta.data.internal.receiver.UAirshipWrapper
import fr.telrobex.yatta.presentation.internal.hms.YattaHmsMessageService
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.telrobex.manager.SharedPreferencesManager
import com.urbanairship.UAirship
import fr.telrobex.common.provider.DefaultDispatcherProvider
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.R
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.environment.domain.ProdGetCurrentEnvironmentUseCase
import fr.telrobex.yatta.data.notification.NotifAirshipTag
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.design.molecule.models.NotificationGroup
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.presentation.internal.di.modules.koin.features.notificationModule
import fr.telrobex.yatta.presentation.internal.di.modules.notificationsPagerPresentationModule
import fr.telrobex.yatta.presentation.newui.MainTopBarMapper
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.environment.ProdEnvironment
import fr.telrobex.yatta.presentation.view.environment.prodFirebaseConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The notification centre's view model as notificationsPagerPresentationModule and
 * notificationModule build it: the event topics it lists and the Airship tags its toggles set.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsPageViewModelTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * A CopyOnWriteArrayList, so the test thread can scan it while coroutines on other threads
     * append to it.
     */
    private val sent: MutableList<Any> = CopyOnWriteArrayList()

    /** The analytics the app would send to; here it keeps what it is given. */
    private val analytics = object : AnalyticsRepository {
        // Returns no visitor ID; this repository only records what it is sent.
        override suspend fun getPianoVisitorId(): String? = null
        override suspend fun sendEvent(event: TrackingEvent) { sent += event }
        override suspend fun sendPianoEvent(eventPage: EventPage) { sent += eventPage }
        override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) { sent += templatePage }
    }

    private val appDependencies = module {
        single<Application> { application }
        single<DispatcherProvider> { DefaultDispatcherProvider() }
        single { TimeProvider() }
        // The preferences manager gets the IO and Default dispatchers and the default Json
        // instance.
        single { SharedPreferencesManager(application, Dispatchers.IO, Dispatchers.Default, Json) }
        single { ResourcesProvider(application) }
        single { TopBarProvider(MainTopBarMapper(get())) }
        // Binds the production environment and production Firebase config.
        single<GetCurrentEnvironmentUseCase<Environment>> { ProdGetCurrentEnvironmentUseCase(ProdEnvironment, prodFirebaseConfig) }
        single { SendEventUseCase(analytics) }
    }

    @Before
    fun setUp() {
        startKoin {
            androidContext(application)
            modules(appDependencies, notificationModule, notificationsPagerPresentationModule)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun started(): NotificationsPageViewModel =
        getKoin().get<NotificationsPageViewModel> { parametersOf(SavedStateHandle()) }.apply {
            onStart()
            // Three groups, one for each event the centre lists, as the first test checks by
            // title.
            awaitList { it.size == 3 }
        }

    private fun NotificationsPageViewModel.awaitList(condition: (List<NotificationGroup>) -> Boolean) =
        runBlocking { withTimeout(5_000) { getNotificationListState().first(condition) } }

    private fun List<NotificationGroup>.isEnabled(tag: NotifAirshipTag) =
        flatMap { it.notificationList }.single { it.id == tag.tag }.isEnabled

    private val channelTags get() = UAirship.shared().channel.tags

    /** Airship's tags are written after the list is shown: wait for them. */
    private fun awaitTags(condition: (Set<String>) -> Boolean) =
        runBlocking { withTimeout(5_000) { while (!condition(channelTags)) kotlinx.coroutines.delay(10) } }

    @Test
    fun `the centre lists the three events, each with its essential and whole-news topics`() {
        // Added to Airship before onStart, so the list built at start shows this topic as already
        // enabled.
        UAirship.shared().channel.editTags().addTag(NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG.tag).apply()
        val model = started()
        val groups = model.getNotificationListState().value

        assertEquals(
            listOf(R.string.jo_title, R.string.rg_title, R.string.tdf_title).map(application::getString),
            groups.map { it.title },
        )
        assertEquals(
            listOf(NotifAirshipTag.JO_L_ESSENTIEL_AIRSHIP_TAG.tag, NotifAirshipTag.JO_TOUTE_L_ACTU_AIRSHIP_TAG.tag),
            groups[0].notificationList.map { it.id },
        )
        assertTrue(groups.isEnabled(NotifAirshipTag.TDF_TOUTE_L_ACTU_AIRSHIP_TAG))
        assertFalse(groups.isEnabled(NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG))
        val topBar = getKoin().get<TopBarProvider>().topBarState.value as TopBarState.Title
        assertEquals(application.getString(R.string.notifications), topBar.title)
        // The page view is recorded asynchronously, so this waits until at least one TemplatePage
        // has reached the list.
        runBlocking { withTimeout(5_000) { while (sent.none { it is TemplatePage }) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun `whole news takes the place of the essentials on screen and subscribes both Airship tags`() {
        val model = started()

        // First turns on the RG essentials alone; both the list and Airship then show that tag.
        model.updateEventNotification(NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG, true)
        model.awaitList { it.isEnabled(NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG) }
        awaitTags { NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG.tag in it }

        model.updateEventNotification(NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG, true)
        val groups = model.awaitList { it.isEnabled(NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG) }
        // Once whole news is on, only whole news shows as enabled on screen, while Airship holds
        // both RG tags.
        assertFalse(groups.isEnabled(NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG))
        awaitTags { NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG.tag in it && NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG.tag in it }

        model.updateEventNotification(NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG, false)
        model.awaitList { !it.isEnabled(NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG) }
        // Turning whole news off removes both RG tags from Airship.
        awaitTags { NotifAirshipTag.RG_TOUTE_L_ACTU_AIRSHIP_TAG.tag !in it && NotifAirshipTag.RG_L_ESSENTIEL_AIRSHIP_TAG.tag !in it }
        // There are three updateEventNotification calls above, so the test waits for at least
        // three ToggleNotificationClick events.
        runBlocking { withTimeout(5_000) { while (sent.count { it is Click.ToggleNotificationClick } < 3) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun `a push the HMS service receives is shown as the app's notification, with the style's big text`() {
        // Airship is started through its wrapper before the service handles the message.
        getKoin().get<UAirshipWrapper>().start()
        // Robolectric creates the service, then onMessageReceived is called directly with a
        // RemoteMessage built from Airship's push extras.
        Robolectric.setupService(YattaHmsMessageService::class.java).onMessageReceived(
            RemoteMessage(
                bundleOf(
                    PushMessage.EXTRA_TITLE to "Tour de France",
                    PushMessage.EXTRA_ALERT to "Stage 5",
                    PushMessage.EXTRA_STYLE to """{"big_text":"Today's stage"}""",
                ),
            ),
        )
        // single() requires exactly one posted notification.
        val posted = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Tour de France", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The big text comes from the style's "big_text" value, not from the alert text "Stage 5".
        assertEquals("Today's stage", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
    }
}
