/*
 * Body for creating a relationship, serialized by Gson with snake_case field names.
 */
package com.melmetix.mobile.social.models

import com.google.gson.annotations.SerializedName

class CreateProfileRelationshipRequestParams(
    @SerializedName("from_profile_id") val fromProfileId: String,
    @SerializedName("relationship_type_key") val relationshipTypeKey: String,
    @SerializedName("to_profile_id") val toProfileId: String
) {
    /**
     * Set apart from the constructor, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("client_id")
    lateinit var clientId: String
}
