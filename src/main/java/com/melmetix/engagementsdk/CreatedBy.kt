package com.melmetix.engagementsdk

import com.google.gson.annotations.SerializedName as mpb

/**
 * Only id is required; image and name default to null when absent.
 */
data class CreatedBy(
    @mpb("image_url")
    val imageUrl: String? = null,
    @mpb("name")
    val name: String? = null,
    @mpb("id")
    val id: String
)
