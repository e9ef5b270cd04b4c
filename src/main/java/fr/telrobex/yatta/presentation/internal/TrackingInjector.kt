/*
 * Builds tracking parameters for push notifications and sends tracking events for the home
 * interstitial. buildNotificationParams joins a notification's title and alert through
 * buildNotificationContent. It appends that text, the push id and the current timestamp to a URL
 * as parameters. Each track method launches a new IO-dispatched coroutine that passes a Click or
 * Screen model to sendEventUseCase. Those methods therefore return before the event is sent.
 */
package fr.telrobex.yatta.presentation.internal

import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.ResolutionInfo
import com.urbanairship.push.NotificationInfo

import fr.telrobex.common.extensions.buildUriWithParam
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.presentation.internal.di.components.NonProxyComponent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackingInjector(
    component: NonProxyComponent,
    private val sendEventUseCase: SendEventUseCase
) {
    init {
        component.inject(this)
    }

    fun buildNotificationParams(url: String, notificationInfo: NotificationInfo?): String {
        val content = notificationInfo?.let { buildNotificationContent(it) }
        // With no notification info, the safe call yields null, and toString turns it into the
        // text "null" for the id.
        val id = notificationInfo?.message?.canonicalPushId.toString()
        val now = YattaDateUtils.now("dd/MM/yyyy HH:mm:ss")

        return url.buildUriWithParam(
                WithoutMarker.WithAdditionalProperties.buildNotificationProperties(
                    content,
                    id,
                    now
                )
        )
    }


    fun buildNotificationContent(notificationInfo: NotificationInfo): String {
        val builder = StringBuilder()
        val title = notificationInfo.message.title
        val alert = notificationInfo.message.alert
        // A title "A" with alert "B" gives "A - B". A blank title leaves only the alert, and if
        // both are blank the result is an empty string.
        if (!title.isNullOrBlank()) {
            builder.append(title)
            if (!alert.isNullOrBlank()) {
                builder.append(" - ")
                builder.append(alert)
            }
        } else {
            if (!alert.isNullOrBlank()) {
                builder.append(alert)
            }
        }
        return builder.toString()
    }

    fun trackInterstitialClick(message: InAppMessage, resolutionInfo: ResolutionInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            // If buttonInfo or its label is missing, the safe calls pass a null label text.
            sendEventUseCase.sendPianoEvent(Click.HomeInterstitial(message.name, resolutionInfo.buttonInfo?.label?.text))
        }
    }

    fun trackInterstitialScreen(message: InAppMessage) {
        CoroutineScope(Dispatchers.IO).launch {
            sendEventUseCase.sendPianoEvent(Screen.HomeInterstitial(message.name))
        }
    }
}
