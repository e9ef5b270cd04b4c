/*
 * Shows a chat session as a vertical layout: a message list above a row holding an input field and
 * a send button. Once setSession registers the listener, each new, history or error event makes
 * showMessages re-read the session's whole list and submit it to the ListAdapter. clearSession
 * detaches the listener and empties the list. Sending trims the text, clears the field and hands a
 * service-returned message to the sent-message listener.
 */
package com.melmetix.engagementsdk.chat

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.R
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * A chat room on screen: the session's messages, and a field with a send button that sends
 * through the session.
 */
class ChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Null until setSession and again after clearSession; while null, sending does nothing and
     * showMessages submits an empty list.
     */
    private var session: MelmeTixChatSession? = null
    private var sentMessageListener: ((MelmeTixChatMessage) -> Unit)? = null
    private var hideDeletedMessage = false
    private val adapter = MessageAdapter()
    private val messageList = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        // Inside apply a bare adapter would be the RecyclerView's own property, so the qualified
        // name picks this view's MessageAdapter.
        adapter = this@ChatView.adapter
    }
    private val input = EditText(context)
    private val sendButton = ImageButton(context).apply {
        id = R.id.button_chat_send
        setImageResource(android.R.drawable.ic_menu_send)
        setOnClickListener { sendMessage() }
    }

    /**
     * Property initializers and init blocks run in source order, so messageList, input and
     * sendButton must stay declared above this block or they would still be null here.
     */
    init {
        orientation = VERTICAL
        addView(messageList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(LinearLayout(context).apply {
            addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Pins are not shown, so pin events are ignored; every other event refreshes the whole list
     * from the session rather than applying the one message it carries.
     */
    private val messageListener = object : MessageListener {
        override fun onNewMessage(message: MelmeTixChatMessage) = showMessages()
        override fun onHistoryMessage(messages: List<MelmeTixChatMessage>) = showMessages()
        override fun onPinMessage(message: PinMessageInfo) {}
        override fun onUnPinMessage(pinMessageId: String) {}
        override fun onErrorMessage(error: String, clientMessageId: String?) = showMessages()
    }

    fun setSession(chatSession: MelmeTixChatSession) {
        session = chatSession
        chatSession.setMessageListener(messageListener)
        showMessages()
    }

    fun clearSession() {
        session?.setMessageListener(null)
        session = null
        adapter.submitList(emptyList())
    }

    /**
     * Told of each message once the service has it.
     */
    fun setSentMessageListener(listener: (MelmeTixChatMessage) -> Unit) {
        sentMessageListener = listener
    }

    /**
     * The field takes text only, and the view has no image picker and no quoting: the next three
     * settings have nothing to turn on or off.
     */
    fun setAllowMediaFromKeyboard(allow: Boolean) {}

    /**
     * Hidden deleted messages leave the list; otherwise they stay with their text.
     */
    fun setHideDeletedMessage(hide: Boolean) {
        hideDeletedMessage = hide
        showMessages()
    }

    fun setEnableQuoteMessage(enable: Boolean) {}

    fun setSupportImagePicker(support: Boolean) {}

    fun dismissKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(input.windowToken, 0)
        input.clearFocus()
    }

    /**
     * Example: "  hi " sends "hi"; "   " trims to empty and returns with the field unchanged, as
     * does any text while no session is set. The field is cleared before the reply arrives.
     */
    private fun sendMessage() {
        val text = input.text.toString().trim()
        val chatSession = session ?: return
        if (text.isEmpty()) return
        input.text.clear()
        // The trailing lambda is the final callback; image arguments and preCallback keep their
        // defaults, and only a non-null message reaches sentMessageListener.
        chatSession.sendChatMessage(text) { message, _ ->
            message?.let { sentMessageListener?.invoke(it) }
        }
    }

    private fun showMessages() {
        val messages = session?.getMessages().orEmpty()
        // When hiding, only messages whose messageEvent is MESSAGE_DELETED are dropped; a null
        // event is kept.
        adapter.submitList(
            if (hideDeletedMessage) messages.filter { it.messageEvent != PubnubChatEventType.MESSAGE_DELETED } else messages
        )
    }

    private class MessageAdapter : ListAdapter<MelmeTixChatMessage, RecyclerView.ViewHolder>(diffChatMessage) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // listOfNotNull skips missing parts: nickname "Ann" and message "hi" show "Ann: hi", a
            // null nickname shows just "hi", and both null show an empty row.
            val message = getItem(position)
            (holder.itemView as TextView).text = listOfNotNull(message.nickname, message.message).joinToString(": ")
        }
    }
}
