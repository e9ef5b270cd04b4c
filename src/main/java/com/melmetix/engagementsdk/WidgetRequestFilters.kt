package com.melmetix.engagementsdk

/**
 * A widget's publishing state, as the service's `status` filter names it.
 */
enum class WidgetStatus(val parameterValue: String) {
    PENDING("pending"),
    SCHEDULED("scheduled"),
    PUBLISHED("published")
}

/**
 * The order of a widget list: the service's `ordering` filter.
 */
enum class WidgetsRequestOrdering(val parameterValue: String) {
    RECENT("recent"),
    OLDEST("oldest")
}
