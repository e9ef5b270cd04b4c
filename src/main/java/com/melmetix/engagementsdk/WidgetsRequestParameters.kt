/*
 * Bundles optional filters for a widget request: types, status, ordering, interactivity and a
 * since value.
 */
package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.widget.WidgetType

data class WidgetsRequestParameters(
    val widgetTypeFilter: Set<WidgetType> = setOf(),
    val status: WidgetStatus? = null,
    val ordering: WidgetsRequestOrdering? = null,
    val interactive: Boolean? = null,
    val since: String? = null
)
