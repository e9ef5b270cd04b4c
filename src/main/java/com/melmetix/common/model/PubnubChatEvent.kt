/*
 * Turns a raw event-type string into its PubnubChatEventType by comparing it with each listed
 * constant's key. Unknown input gives null rather than an exception, so callers must handle the
 * null case themselves.
 */
package com.melmetix.common.model

/**
 * Matching is exact, case-sensitive string equality, tried top to bottom, so if two constants
 * shared a key the earlier branch would win.
 */
fun String.toPubnubChatEventType(): PubnubChatEventType? = when (this) {
    PubnubChatEventType.IMAGE_CREATED.key -> PubnubChatEventType.IMAGE_CREATED
    PubnubChatEventType.IMAGE_DELETED.key -> PubnubChatEventType.IMAGE_DELETED
    PubnubChatEventType.MESSAGE_DELETED.key -> PubnubChatEventType.MESSAGE_DELETED
    PubnubChatEventType.MESSAGE_CREATED.key -> PubnubChatEventType.MESSAGE_CREATED
    PubnubChatEventType.CUSTOM_MESSAGE_CREATED.key -> PubnubChatEventType.CUSTOM_MESSAGE_CREATED
    PubnubChatEventType.CHATROOM_UPDATED.key -> PubnubChatEventType.CHATROOM_UPDATED
    PubnubChatEventType.CHATROOM_ADDED.key -> PubnubChatEventType.CHATROOM_ADDED
    PubnubChatEventType.CHATROOM_INVITE.key -> PubnubChatEventType.CHATROOM_INVITE
    PubnubChatEventType.MESSAGE_PINNED.key -> PubnubChatEventType.MESSAGE_PINNED
    PubnubChatEventType.MESSAGE_UNPINNED.key -> PubnubChatEventType.MESSAGE_UNPINNED
    PubnubChatEventType.BLOCK_PROFILE.key -> PubnubChatEventType.BLOCK_PROFILE
    PubnubChatEventType.USER_REACTION_CREATED.key -> PubnubChatEventType.USER_REACTION_CREATED
    PubnubChatEventType.USER_REACTION_REMOVED.key -> PubnubChatEventType.USER_REACTION_REMOVED
    // Any string that matches none of the fourteen keys above ends up here and yields null.
    PubnubChatEventType.REACTION_SPACE_UPDATED.key -> PubnubChatEventType.REACTION_SPACE_UPDATED
    else -> null
}
