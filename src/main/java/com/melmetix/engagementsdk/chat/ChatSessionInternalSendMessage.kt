/*
 * Turns a chat send request into a MelmeTixChatMessage and takes it through to the send queue. It
 * fills the message from the caller's arguments and the session's profile, room and avatar. It
 * then runs the optional interceptor and reports the message early through preMelmeTixCallback.
 * Next it checks the room connection and, for images, reads, measures and uploads the bytes. Last
 * it records analytics from the room flow.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.ImageResource
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import com.melmetix.serialization.processResult
import com.melmetix.utils.CoreEpochTime
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Builds the outgoing message, lets the interceptor veto it, reports it locally through
 * preMelmeTixCallback, then uploads any image and queues the send.
 */
internal suspend fun ChatSession.internalSendMessage(
    imageUrl: String? = null,
    imageWidth: Int? = null,
    imageHeight: Int? = null,
    message: String? = null,
    timeData: CoreEpochTime,
    parentChatMessage: MelmeTixChatMessage? = null,
    messageMetadata: Map<String, Any>? = null,
    parentChatMessageId: String? = null,
    chatInterceptor: ((message: MelmeTixChatMessage) -> Boolean)? = null,
    preMelmeTixCallback: (message: MelmeTixChatMessage?, error: String?) -> Unit,
    callback: (message: MelmeTixChatMessage?, error: String?) -> Unit
) {
    // An image message always drops the text argument: a call with both imageUrl and message sends
    // only the image.
    val newChatMessage = when (imageUrl != null) {
        true -> MelmeTixChatMessage(
            message = null,
            imageWidth = imageWidth,
            imageHeight = imageHeight,
            imageUrl = imageUrl,
        )
        false -> MelmeTixChatMessage(message = message)
    }
    // The event type follows imageUrl alone, for example a non-null imageUrl gives IMAGE_CREATED
    // even if message text was also passed.
    val messageEvent = if (imageUrl != null) {
        PubnubChatEventType.IMAGE_CREATED
    } else {
        PubnubChatEventType.MESSAGE_CREATED
    }
    newChatMessage.messageEvent = messageEvent
    newChatMessage.customData = ""
    newChatMessage.senderId = currentProfileOnce().id

    newChatMessage.nickname = currentProfileOnce().nickname
    newChatMessage.profilePic = avatarUrl
    newChatMessage.isFromMe = true
    // The timestamp is stored as a string of epoch milliseconds, so 1500 ms becomes "1500".
    newChatMessage.timeStamp = timeData.timeSinceEpochInMs.toString()
    newChatMessage.quoteMessage = parentChatMessage
    // A fresh random id is made on each call, so two sends of the same text still get distinct
    // client ids.
    newChatMessage.clientMessageId = UUID.randomUUID().toString()
    newChatMessage.chatRoomId = currentChatRoomId
    newChatMessage.messageMetadata = messageMetadata
    newChatMessage.filteredMessage = null
    newChatMessage.contentFilter = null
    // quoteMessageID is null whenever no parent message is passed.
    newChatMessage.quoteMessageID = parentChatMessage?.id
    newChatMessage.parentMessageId = parentChatMessageId

    // The interceptor runs before any callback or network work; returning false stops the send,
    // and only preMelmeTixCallback hears of it.
    if (chatInterceptor != null) {
        val result = chatInterceptor(newChatMessage)
        if (!result) {
            preMelmeTixCallback(null, "Not allowed to send Message using Chat Interceptor")
            return
        }
    }

    preLoadMessageImages(newChatMessage)
    // The early callback fires before the room check, so a caller may get the message here and
    // then a null message with an error just below.
    preMelmeTixCallback(newChatMessage, null)
    val currentRoom = currentChatRoomFlow.value

    // A null room and a room without a message URL both stop the send here, before anything is
    // queued.
    if (currentRoom?.chatroomMessageUrl == null) {
        preMelmeTixCallback(null, "Current ChatRoom not connected")
        errorDelegate?.onError("Current ChatRoom not connected")
        return
    }

    if (imageUrl != null && newChatMessage.imageUrl != null) {
        log { "ChatSession: internalSendMessage image ${newChatMessage.imageUrl}" }
        // Local content URLs are opened on the platform; any other URL is downloaded through the
        // API client.
        val inputStream: InputStream? = if (isPlatformLocalContentImageUrl(newChatMessage.imageUrl!!)) {
            getInputStreamForImageUrl(newChatMessage.imageUrl!!)
        } else {
            networkApiClient.getInputStreamForDownloadFileFromUrl(
                urlString = newChatMessage.imageUrl!!
            )
        }
        if (inputStream != null) {
            // use closes the stream once the upload and queueing finish or throw.
            inputStream.use { stream ->
                val byteArray = stream.readBytes()
                val imageSize = getSizeOfImage(byteArray)
                // Caller sizes win over measured ones: width 200 with a 640x480 image gives 200 by
                // 480.
                if (imageWidth == null)
                    newChatMessage.imageWidth = imageSize.width.toInt()
                else
                    newChatMessage.imageWidth = imageWidth
                if (imageHeight == null)
                    newChatMessage.imageHeight = imageSize.height.toInt()
                else
                    newChatMessage.imageHeight = imageHeight

                // currentRoom is non-null here because of the earlier return; the bytes are always
                // sent as image/png under the name image.png.
                val fileResult = networkApiClient.multipartFormData(
                    url = currentRoom!!.uploadUrl,
                    fileParamName = "image",
                    filename = "image.png",
                    fileContent = byteArray,
                    mediaType = "image/png",
                    null,
                    emptyMap()
                )
                val imageResource = fileResult.processResult<ImageResource>()
                log { "ChatSession: internalSendMessage image size $imageSize" }
                newChatMessage.messageEvent = PubnubChatEventType.IMAGE_CREATED
                // The message now points at the uploaded image URL in place of the local or source
                // one, and its text becomes empty.
                newChatMessage.imageUrl = imageResource.image_url
                newChatMessage.message = ""
                addMessageToQueue(newChatMessage, timeData, callback)
            }
        } else {
            // Without a stream the message is never queued and callback reports the error.
            log(LogLevel.Error) { "ChatSession: internalSendMessage no stream" }
            uiScope.launch { callback(null, "Unable to read image") }
        }
    } else {
        addMessageToQueue(newChatMessage, timeData, callback)
    }
    // Analytics reads the room flow again and runs after both branches, including the one where
    // the image could not be read.
    val currentRoomId = currentChatRoomFlow.value?.id
    if (currentRoomId != null) {
        val messageId = newChatMessage.id
        if (messageId != null)
            // The image flag comes from the imageUrl argument, and for uploaded images the text
            // passed is empty.
            analyticsService.trackMessageSent(
                messageId,
                newChatMessage.message,
                imageUrl != null,
                currentRoomId
            )
        else log(LogLevel.Debug) { "ChatSession: internalSendMessage no message id" }
    } else {
        log(LogLevel.Debug) { "ChatSession: internalSendMessage no room id" }
    }
}
