package com.melmetix.mobile.social.models

import com.google.gson.annotations.SerializedName

/**
 * A kind of relationship between two profiles (e.g. follows).
 */
data class ProfileRelationshipType(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("key") val key: String
)
