package com.melmetix.mobile.social.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * A kind of relationship between two profiles (e.g. follows).
 */
data class ProfileRelationshipType(
    @mpb("id") val id: String,
    @mpb("name") val name: String,
    @mpb("key") val key: String
)
