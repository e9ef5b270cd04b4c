package com.melmetix.common.model

/**
 * The events the service sends on its realtime channels; key is the event name in a message.
 */
enum class PubnubChatEventType(val key: String) {
    MESSAGE_CREATED("message-created"),
    MESSAGE_DELETED("message-deleted"),
    IMAGE_CREATED("image-created"),
    IMAGE_DELETED("image-deleted"),
    CUSTOM_MESSAGE_CREATED("custom-message-created"),
    CUSTOM_MESSAGE("custom-message"),
    ADD_REACTION("add-reaction"),
    CHATROOM_UPDATED("chatroom-updated"),
    CHATROOM_ADDED("chatroom-added"),
    CHATROOM_INVITE("chatroom-invite"),
    MESSAGE_PINNED("message-pinned"),
    MESSAGE_UNPINNED("message-unpinned"),
    BLOCK_PROFILE("block-profile"),
    UNBLOCK_PROFILE("unblock-profile"),
    USER_REACTION_CREATED("user-reaction-created"),
    USER_REACTION_REMOVED("user-reaction-removed"),
    REACTION_SPACE_UPDATED("reaction-space-updated")
}
