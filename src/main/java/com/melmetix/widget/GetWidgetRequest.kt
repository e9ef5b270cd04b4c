/*
 * Identifies one widget by id and WidgetType for getWidget.
 */
package com.melmetix.widget

import com.melmetix.engagementsdk.widget.WidgetType

data class GetWidgetRequest(
    val id: String,
    val type: WidgetType
)
