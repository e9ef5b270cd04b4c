/*
 * A profile's id and nickname, both required and mapped to JSON by Gson.
 */
package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("id")
    val id: String,
    @SerializedName("nickname")
    val nickname: String
)
