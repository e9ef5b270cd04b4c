package com.melmetix.mobile.social.models

import com.google.gson.annotations.SerializedName as mpb

class CreateProfileRelationshipRequestParams(
    @mpb("from_profile_id") val fromProfileId: String,
    @mpb("relationship_type_key") val relationshipTypeKey: String,
    @mpb("to_profile_id") val toProfileId: String
) {
    /**
     * lateinit must be assigned before the first read, or reading it throws.
     */
    @mpb("client_id")
    lateinit var clientId: String
}
