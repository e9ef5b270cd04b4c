/*
 * Holds the publishWidget result, which Gson fills from the snake_case JSON keys named in each
 * SerializedName annotation; programDateTime is the only nullable field and defaults to null.
 */
package com.melmetix.widget

import com.google.gson.annotations.SerializedName

data class PublishWidgetResponse(
    @field:SerializedName("status")
    var status: String,
    @field:SerializedName("scheduled_at")
    var scheduledAt: String,
    @field:SerializedName("published_at")
    var publishedAt: String,
    @field:SerializedName("publish_delay")
    var publishDelay: String,
    @field:SerializedName("program_date_time")
    var programDateTime: String? = null
)
