/*
 * Names an existing widget to publish; the delay and program date-time may be null.
 */
package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

data class PublishWidgetRequest(
    val type: WidgetType,
    val id: String,
    val publishDelay: String?,
    val programDateTime: String?
)
