package com.melmetix.engagementsdk.sponsorship

import com.google.gson.annotations.SerializedName as mpb

/**
 * model related to a sponsor
 */
internal data class SponsorModel (

    @field:mpb("id")
    val id: String,

    @field:mpb("name")
    val name: String,

    @field:mpb("client_id")
    val clientId: String,

    @field:mpb("logo_url")
    val logoUrl: String,

    @field:mpb("brand_color")
    val brandColor: String? = null,

    @field:mpb("clickthrough_url")
    val clickThroughURL: String? = null
)
