/*
 * Pairs required pagination with reaction space and target group ids that default to null.
 */
package com.melmetix.reaction

import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination

data class GetReactionSpaceRequest(
    val reactionSpaceId: String? = null,
    val targetGroupId: String? = null,
    val melmeTixPagination: MelmeTixPagination
)
