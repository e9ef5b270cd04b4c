/*
 * Names one relationship by id, for deletion or single lookup.
 */
package com.melmetix.mobile.social.models

data class DeleteProfileRelationshipsRequestParams(val socialRelationshipId: String)
