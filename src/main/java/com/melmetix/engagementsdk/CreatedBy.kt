/*
 * Gson model of a creator: optional image URL and name, and a required id.
 */
package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName

data class CreatedBy(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: String
)
