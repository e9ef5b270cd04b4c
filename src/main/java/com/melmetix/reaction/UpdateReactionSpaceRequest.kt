package com.melmetix.reaction

/**
 * Request body pairing a reaction space id with reaction pack ids.
 */
internal data class UpdateReactionSpaceRequest(
    val id: String,
    val reactionsPackIds: List<String>
)
