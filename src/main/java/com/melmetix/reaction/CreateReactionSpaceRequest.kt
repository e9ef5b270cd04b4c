/*
 * Bundles an optional name, a target group id and reaction pack ids.
 */
package com.melmetix.reaction

data class CreateReactionSpaceRequest(
        val name: String?,
        val targetGroupId: String,
        val reactionsPackIds: List<String>
)
