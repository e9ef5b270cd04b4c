package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName

/**
 * The user's profile on the service; its access token authorizes the SDK's requests.
 */
data class MelmeTixProfile(
    @SerializedName("id") val id: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("subscribe_channel") val subscribeChannel: String = ""
)
