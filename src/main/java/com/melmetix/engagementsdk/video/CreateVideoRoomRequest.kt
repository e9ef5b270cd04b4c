package com.melmetix.engagementsdk.video

import unnamed.mpb

/**
 * Name is required; description defaults to null when not given.
 */
data class CreateVideoRoomRequest(
    @field:mpb("name")
    val name : String,

    @field:mpb("description")
    val description : String? = null)
