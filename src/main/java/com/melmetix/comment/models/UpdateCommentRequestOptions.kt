/*
 * Changes to one comment; Gson skips the transient commentId, so it stays out of the serialized
 * JSON.
 */
package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

data class UpdateCommentRequestOptions(
    @Transient val commentId: String,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("custom_data")
    val customData: String? = null
)
