/*
 * Optional filters for listing relationships, each left null unless given.
 */
package com.melmetix.mobile.social.models

data class GetProfileRelationshipsRequestParams(
    val fromProfileId: String? = null,
    val relationshipTypeKey: String? = null,
    val toProfileId: String? = null
)
