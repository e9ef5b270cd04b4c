/*
 * One relationship as Gson reads it: id, URL, creation time, relationship type and the two
 * profiles it links. The url field is internal, so only this module can see it.
 */
package com.melmetix.mobile.social.models

import com.melmetix.engagementsdk.MelmeTixProfile
import com.google.gson.annotations.SerializedName

data class ProfileRelationship(
    @SerializedName("id") val id: String,
    @SerializedName("url") internal val url: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("relationship_type") val profileRelationshipType: ProfileRelationshipType,
    @SerializedName("from_profile") val fromProfile: MelmeTixProfile,
    @SerializedName("to_profile") val toProfile: MelmeTixProfile
)
