/*
 * Holds a widget's type, payload, id and optional dismiss callback.
 */
package com.melmetix.engagementsdk

data class WidgetInfos(
        val type: String,
        val payload: WidgetPayload,
        var widgetId: String,
        var onDismiss: (() -> Unit)? = null
)
