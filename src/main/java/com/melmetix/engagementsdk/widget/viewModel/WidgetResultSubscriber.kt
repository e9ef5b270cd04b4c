/*
 * Builds a real-time messaging client from the model's configuration and current profile, and
 * stores it on the model. It then feeds the resources addressed to one widget ID into the shared
 * state flow. The collecting coroutine is launched before the channel subscription is made.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.Resource
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.realtime.RealTimeMessagingClientConfig
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class WidgetResultSubscriber(
    private val model: BaseViewModel,
    private val channelName: String,
    private val widgetId: String,
    private val flow: MutableStateFlow<Resource?>
) {
    /**
     * This is a CoroutineScope extension, so the collector runs in the caller's scope and this
     * function returns without waiting for collection to end.
     */
    suspend fun CoroutineScope.subscribeWidgetResults() {
        val configuration = model.configurationOnce()
        // Without a key, nothing is created or subscribed, and the flow keeps its current value.
        val pubNubKey = configuration.pubNubKey ?: return
        val profile = model.currentProfileOnce()
        // The `!!` reads below rely on this assignment.
        model.widgetResultClient =
            RealTimeMessagingClient.getInstance(
                RealTimeMessagingClientConfig(
                    pubNubKey = pubNubKey,
                    authKey = profile.accessToken,
                    userId = profile.id,
                    pubnubPublishKey = configuration.pubnubPublishKey,
                    pubnubOrigin = configuration.pubnubOrigin,
                    heartbeatInterval = configuration.pubnubHeartbeatInterval,
                    presenceTimeOut = configuration.pubnubPresenceTimeout
                ),
                model.viewModelScope
            )

        launch {
            // Only results that belong to this widget reach the flow
            model.widgetResultClient!!.messageClientFlow.mapNotNull { message ->
                if (message.widgetId == widgetId) message.resource else null
            }.catch { log(LogLevel.Error) { it.message } }.collect {
                // A StateFlow ignores a value equal to its current one.
                flow.value = it
            }
        }
        model.widgetResultClient!!.subscribe(listOf(channelName))
    }
}
