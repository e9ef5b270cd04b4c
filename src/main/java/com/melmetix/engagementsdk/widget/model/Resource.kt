package com.melmetix.engagementsdk.widget.model

import com.google.gson.annotations.SerializedName

/**
 * A widget of a program, as the service lists it.
 */
data class Resource(
    @SerializedName("id") val id: String? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("question") val question: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
