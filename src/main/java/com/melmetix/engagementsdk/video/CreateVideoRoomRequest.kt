/*
 * Gson-mapped data holding a required name and an optional description, null unless given.
 */
package com.melmetix.engagementsdk.video

import com.google.gson.annotations.SerializedName

data class CreateVideoRoomRequest(
    @field:SerializedName("name")
    val name : String,

    @field:SerializedName("description")
    val description : String? = null)
