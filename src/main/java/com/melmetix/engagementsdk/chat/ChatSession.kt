/*
 * Keeps the current room in a StateFlow and a local list of that room's messages.
 * connectToChatRoom replaces both and starts collectors on the room's realtime channel, which hand
 * events to collectors such as NewMessageCollector. sendChatMessage passes its work to
 * internalSendMessage on sdkScope, and addMessageToQueue posts each message under a mutex.
 * proxyMsgListener changes the list on the caller's thread and posts the app's callbacks to
 * uiScope, which is why the list is synchronized. close() stops the collectors and the realtime
 * client but keeps the list and the current room.
 */
package com.melmetix.engagementsdk.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import com.melmetix.BaseClient
import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.AnalyticsService
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.network.NetworkApiClient
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.realtime.RealTimeMessagingClientConfig
import com.melmetix.serialization.gson
import com.melmetix.serialization.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.CoreEpochTime
import com.melmetix.utils.LogLevel
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.Once
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.InputStream
import java.util.Collections

/**
 * A viewer's chat in one room at a time: messages are posted to the room's endpoint, and those of
 * everyone (this viewer's included) come back on the room's realtime channel.
 */
internal class ChatSession(
    private val applicationContext: Context,
    configurationOnce: Once<SdkConfiguration?>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    internal val networkApiClient: NetworkApiClient,
    internal val analyticsService: AnalyticsService,
    internal val errorDelegate: ErrorDelegate?,
    private val timeSource: () -> CoreEpochTime = { CoreEpochTime(System.currentTimeMillis()) }
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixChatSession {

    // Null until a room is connected; ChatRoomUpdatesHandler replaces the value when the current
    // room is updated, and currentChatRoomId is read from it.
    override val currentChatRoomFlow = MutableStateFlow<ChatRoom?>(null)
    internal val currentChatRoomId: String? get() = currentChatRoomFlow.value?.id
    // The list is synchronized because realtime collectors change it while the app reads it;
    // getMessages hands out a copy rather than the list itself.
    internal val messages: MutableList<MelmeTixChatMessage> = Collections.synchronizedList(mutableListOf())
    internal var msgListener: MessageListener? = null
    internal var messageWithReactionListener: MessageWithReactionListener? = null
    internal var avatarUrl: String? = null
    private var realTimeMessagingClient: RealTimeMessagingClient? = null
    // Parent of the collectors on the current room's channel, so cancelling it stops them all at
    // once.
    private var roomJob: Job? = null
    // Held for each whole post in addMessageToQueue, network call included; a kotlinx Mutex
    // resumes waiters first come, first served.
    private val sendQueue = Mutex()

    /**
     * Keeps the room's messages in order and hands each event to the app's listeners on uiScope.
     */
    internal val proxyMsgListener = object : MessageWithReactionListener {
        override fun onNewMessage(message: MelmeTixChatMessage) {
            // A message tagged with another room is dropped; a message with no room id is taken as
            // belonging to the current room.
            if (message.chatRoomId != null && message.chatRoomId != currentChatRoomId) return
            // A message is the viewer's own when its sender id equals the profile cached by
            // connectToChatRoom. Before any connect that cache is null, so no message counts as
            // the viewer's own.
            message.isFromMe = message.senderId != null &&
                message.senderId == currentProfileOnceValue?.id
            // A message whose clientMessageId matches one already listed replaces it in place;
            // otherwise it is appended, and null ids never match. With [a, b] listed, an incoming
            // b replaces index 1, while an incoming c is appended, leaving index -1 for the log.
            val index = messages.indexOfFirst { it.clientMessageId != null && it.clientMessageId == message.clientMessageId }
            if (index >= 0) messages[index] = message else messages.add(message)
            log(ChatSession::class.java, LogLevel.Debug, OnNewMessageLog(index, this@ChatSession))
            // The list is updated before this launch, so getMessages called inside the app's
            // listener already includes the message.
            uiScope.launch { OnNewMessageDispatch(this@ChatSession, message)() }
        }

        override fun onHistoryMessage(messages: List<MelmeTixChatMessage>) {
            log(ChatSession::class.java, LogLevel.Debug, OnHistoryMessageLog(this@ChatSession, messages))
            // History is inserted at the front in the order given, without a room check or
            // de-duplication; with [c, d] held, history [a, b] gives [a, b, c, d].
            this@ChatSession.messages.addAll(0, messages)
            uiScope.launch { OnHistoryMessageDispatch(this@ChatSession, messages)() }
        }

        // Pin, unpin and error events change no local state; they are only forwarded to the app on
        // uiScope.
        override fun onPinMessage(message: PinMessageInfo) {
            uiScope.launch { OnPinMessageDispatch(this@ChatSession, message)() }
        }

        override fun onUnPinMessage(pinMessageId: String) {
            uiScope.launch { OnUnPinMessageDispatch(this@ChatSession, pinMessageId)() }
        }

        override fun onErrorMessage(error: String, clientMessageId: String?) {
            uiScope.launch { OnErrorMessageDispatch(this@ChatSession, error, clientMessageId)() }
        }

        // Goes to messageWithReactionListener directly, so it reaches the app only when its
        // MessageListener also implements MessageWithReactionListener.
        override fun removeMessageReaction(messagePubnubToken: Long?, messageId: String?, emojiId: String, userId: String?) {
            uiScope.launch {
                messageWithReactionListener?.removeMessageReaction(messagePubnubToken, messageId, emojiId, userId)
            }
        }
    }

    // Set by connectToChatRoom and read by onNewMessage from other threads, hence @Volatile.
    @Volatile
    private var currentProfileOnceValue: MelmeTixProfile? = null

    override fun setMessageListener(messageListener: MessageListener?) {
        msgListener = messageListener
        // A listener that also implements MessageWithReactionListener gets reaction removals as
        // well; a plain one leaves that field null, and passing null clears both.
        messageWithReactionListener = messageListener as? MessageWithReactionListener
    }

    override fun getMessages(): List<MelmeTixChatMessage> = messages.toList()

    /**
     * Leaves the previous room, loads the new one and listens to its channel (when the
     * configuration has a realtime key).
     */
    override fun connectToChatRoom(chatRoomId: String, callback: ((Unit?, String?) -> Unit)?) {
        safeCallBack(callback) { (profile, config) ->
            if (chatRoomId.isEmpty()) throw MelmeTixException("ChatRoom Id cannot be Empty")
            // Cached before the room fetch, so the cache changes even when the fetch below fails.
            currentProfileOnceValue = profile
            // The room is fetched before anything is torn down, so a failed fetch leaves the
            // previous room, its messages and its channel in place, and only the callback gets the
            // error.
            val chatRoom = networkApiClient.get(config.getChatRoomUrlFromTemplate(chatRoomId), profile.accessToken)
                .processResult<ChatRoom>()
            // The old room's collectors and client are stopped before the list is cleared, so the
            // new room starts with an empty list.
            roomJob?.cancel()
            realTimeMessagingClient?.destroy()
            messages.clear()
            currentChatRoomFlow.value = chatRoom
            val pubnubKey = config.pubNubKey
            // Without a subscribe key the room is still current and messages can still be posted,
            // but none arrive in realtime; the callback still gets (Unit, null).
            if (pubnubKey == null) {
                log(ChatSession::class.java, LogLevel.Error, PubNubClientNullMessage)
                return@safeCallBack
            }
            val client = RealTimeMessagingClient.getInstance(
                RealTimeMessagingClientConfig(
                    subscriberKey = pubnubKey,
                    authKey = profile.accessToken,
                    uuid = profile.id,
                    publishKey = config.pubnubPublishKey,
                    origin = config.pubnubOrigin,
                    pubnubHeartbeatInterval = config.pubnubHeartbeatInterval,
                    pubnubPresenceTimeout = config.pubnubPresenceTimeout
                ),
                sdkScope
            )
            // Kept so that close() and the next connect can destroy it.
            realTimeMessagingClient = client
            // One job parents three collectors: chat messages, pin events and room updates.
            // Cancelling roomJob at the next connect, or in close(), stops all three together.
            roomJob = sdkScope.launch {
                launch {
                    PubnubEventFilterFlow(client.messageClientFlow)
                        .mapNotNull { event ->
                            if (event.event.toPubnubChatEventType() != PubnubChatEventType.MESSAGE_CREATED) {
                                // Every other event type maps to null and mapNotNull drops it, so
                                // only created messages reach NewMessageCollector.
                                null
                            } else {
                                // The payload is parsed with Gson straight into a message, which
                                // is then tagged as created.
                                gson.fromJson(event.payload, MelmeTixChatMessage::class.java)
                                    .apply { messageEvent = PubnubChatEventType.MESSAGE_CREATED }
                            }
                        }
                        .collect(NewMessageCollector(this@ChatSession))
                }
                launch { PinEventMapFlow(PinEventFilterFlow(client.messageClientFlow)).collect(ChatRoomPinEventCollector(this@ChatSession)) }
                launch { ChatRoomUpdatesSubscription(client, this@ChatSession).collectMessages() }
            }
            // listOfNotNull turns a missing chat channel into an empty list, so in that case no
            // channel is subscribed.
            client.subscribe(listOfNotNull(chatRoom.channels?.chat))
        }
    }

    override fun sendChatMessage(
        message: String?,
        imageUrl: String?,
        imageWidth: Int?,
        imageHeight: Int?,
        preCallback: (MelmeTixChatMessage?, String?) -> Unit,
        callback: (MelmeTixChatMessage?, String?) -> Unit
    ) {
        sdkScope.launch {
            try {
                internalSendMessage(
                    imageUrl = imageUrl,
                    imageWidth = imageWidth,
                    imageHeight = imageHeight,
                    message = message,
                    timeData = timeSource(),
                    preMelmeTixCallback = preCallback,
                    callback = callback
                )
            } catch (e: Exception) {
                // Only failures that escape internalSendMessage land here; callback gets (null,
                // message) on uiScope.
                log(ChatSession::class.java, LogLevel.Error, PublishingErrorSupplier(e))
                uiScope.launch { callback(null, e.message) }
            }
        }
    }

    /**
     * Messages are posted one at a time, in the order they were sent.
     */
    internal suspend fun addMessageToQueue(
        message: MelmeTixChatMessage,
        timeData: CoreEpochTime,
        callback: (MelmeTixChatMessage?, String?) -> Unit
    ) = sendQueue.withLock {
        try {
            // A missing room and a room without a message URL give the same error, and the catch
            // below turns it into an error event and a failed callback.
            val chatRoom = currentChatRoomFlow.value ?: throw MelmeTixException("Current ChatRoom not connected")
            val url = chatRoom.chatroomMessageUrl ?: throw MelmeTixException("Current ChatRoom not connected")
            log(ChatSession::class.java, LogLevel.Debug) { "send message at ${timeData.timeSinceEpochInMs}" }
            val sent = networkApiClient.post(url, message.toJsonString(), currentProfileOnce().accessToken)
                .processResult<MelmeTixChatMessage>()
            // Only the server's id is copied onto the caller's message object, which is then
            // handed back; the rest of the reply is not used.
            message.id = sent.id
            uiScope.launch { callback(message, null) }
        } catch (e: Exception) {
            val error = e.message ?: "Error sending message"
            // A failure is reported twice: to the app's listener as an error event keyed by
            // clientMessageId, and to the send callback. A null exception message becomes "Error
            // sending message".
            proxyMsgListener.onErrorMessage(error, message.clientMessageId)
            uiScope.launch { callback(null, error) }
        }
    }

    /**
     * Images are loaded by the views that show them; nothing is cached ahead here.
     */
    internal fun preLoadMessageImages(message: MelmeTixChatMessage) {
        // Nothing is fetched here; the URL is only logged.
        log(ChatSession::class.java, LogLevel.Debug) { "message image: ${message.imageUrl}" }
    }

    internal fun isPlatformLocalContentImageUrl(imageUrl: String): Boolean =
        imageUrl.startsWith("content://") || imageUrl.startsWith("file://")

    // The ContentResolver opens both content and file URIs; it throws FileNotFoundException when
    // the URI cannot be opened.
    internal fun getInputStreamForImageUrl(imageUrl: String): InputStream? =
        applicationContext.contentResolver.openInputStream(Uri.parse(imageUrl))

    internal fun getSizeOfImage(bytes: ByteArray): Size {
        // inJustDecodeBounds reads only the image header: no bitmap is built, only outWidth and
        // outHeight are set, and both become -1 when the bytes cannot be decoded.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        return Size(options.outWidth, options.outHeight)
    }

    // Listeners are cleared, but messages and currentChatRoomFlow remain, so getMessages still
    // returns the last room's messages.
    override fun close() {
        roomJob?.cancel()
        realTimeMessagingClient?.destroy()
        realTimeMessagingClient = null
        msgListener = null
        messageWithReactionListener = null
    }
}
