package com.melmetix.widget

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * JSON fields use snake_case keys; only programDateTime may be absent, defaulting to null.
 */
data class PublishWidgetResponse(
    @field:JsonKey("status")
    var status: String,
    @field:JsonKey("scheduled_at")
    var scheduledAt: String,
    @field:JsonKey("published_at")
    var publishedAt: String,
    @field:JsonKey("publish_delay")
    var publishDelay: String,
    @field:JsonKey("program_date_time")
    var programDateTime: String? = null
)
