package com.melmetix.engagementsdk.sponsorship

import com.google.gson.annotations.SerializedName

/**
 * model related to a sponsor
 */
internal data class SponsorModel (

    @field:SerializedName("id")
    val id: String,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("client_id")
    val clientId: String,

    @field:SerializedName("logo_url")
    val logoUrl: String,

    @field:SerializedName("brand_color")
    val brandColor: String? = null,

    @field:SerializedName("clickthrough_url")
    val clickThroughURL: String? = null
)
