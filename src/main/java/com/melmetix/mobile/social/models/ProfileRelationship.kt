package com.melmetix.mobile.social.models

import com.melmetix.engagementsdk.MelmeTixProfile
import com.google.gson.annotations.SerializedName as mpb

data class ProfileRelationship(
    @mpb("id") val id: String,
    @mpb("url") internal val url: String,
    @mpb("created_at") val createdAt: String,
    @mpb("relationship_type") val profileRelationshipType: ProfileRelationshipType,
    @mpb("from_profile") val fromProfile: MelmeTixProfile,
    @mpb("to_profile") val toProfile: MelmeTixProfile
)
