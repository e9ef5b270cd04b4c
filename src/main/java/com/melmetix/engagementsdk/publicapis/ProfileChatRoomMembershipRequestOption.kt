/*
 * Carries optional profile and chat room filters plus required paging for a membership request.
 */
package com.melmetix.engagementsdk.publicapis

import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination

data class ProfileChatRoomMembershipRequestOption(
    val profileIds: List<String>? = null,
    val chatRoomId: String? = null,
    val melmeTixPagination: MelmeTixPagination
)
