/*
 * Pairs a reaction space id with a list of reaction pack ids for an update request.
 */
package com.melmetix.reaction

data class UpdateReactionSpaceRequest(
    val id: String,
    val reactionsPackIds: List<String>
)
