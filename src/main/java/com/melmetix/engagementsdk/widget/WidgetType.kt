package com.melmetix.engagementsdk.widget

/**
 * The kinds of widget a program publishes, as the service's `kind` names them.
 */
enum class WidgetType(val event: String) {
    TEXT_POLL("text-poll"),
    IMAGE_POLL("image-poll"),
    TEXT_QUIZ("text-quiz"),
    IMAGE_QUIZ("image-quiz"),
    TEXT_PREDICTION("text-prediction"),
    IMAGE_PREDICTION("image-prediction"),
    IMAGE_NUMBER_PREDICTION("image-number-prediction"),
    ALERT("alert")
}
