package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.chat.MelmeTixChatSession
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.widget.model.Resource

/**
 * A viewer's session on one program: its chat and its widgets.
 */
interface MelmeTixContentSession {
    val chatSession: MelmeTixChatSession

    /**
     * The program's widgets, a page at a time: FIRST starts again, NEXT and PREVIOUS move from the
     * last page loaded.
     */
    fun getWidgets(
        liveLikePagination: MelmeTixPagination,
        requestParams: WidgetsRequestParameters? = null,
        liveLikeCallback: (List<Resource>?, String?) -> Unit
    )

    fun pause()

    fun resume()

    fun close()
}
