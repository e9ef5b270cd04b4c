package com.melmetix.engagementsdk.video

import com.google.gson.annotations.SerializedName as mpb

/**
 * Name is required; description defaults to null when not given.
 */
data class CreateVideoRoomRequest(
    @field:mpb("name")
    val name : String,

    @field:mpb("description")
    val description : String? = null)
