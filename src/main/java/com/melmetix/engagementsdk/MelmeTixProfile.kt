package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName

/**
 * The user's profile on the service; its access token authorizes the SDK's requests.
 */
data class MelmeTixProfile(
    @SerializedName("id") val id: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("subscribe_channel") val subscribeChannel: String = "",
    @SerializedName("profile_pic") val profilePic: String? = null,
    @SerializedName("blocked_profile_ids_url") val blockedProfileIdsUrl: String = "",
    @SerializedName("block_profile_list_template") val blockProfileListTemplate: String = "",
    @SerializedName("block_profile_url") val blockProfileUrl: String = ""
) {
    companion object {
        /**
         * The profile that stands for none: no id, no token.
         */
        fun empty() = MelmeTixProfile(id = "", accessToken = "")
    }
}
