/*
 * Holds the client application's settings as Gson reads them from the service's JSON, each field
 * bound to its snake_case key by @SerializedName. Most fields are endpoints: plain URLs for lists
 * and creation, and templates for single items, whose placeholder a caller fills in, as
 * getChatRoomUrlFromTemplate does for chat rooms. MelmeTixKotlin loads one per client id, and
 * BaseClient runs no call while it is null. The pubnub fields configure the realtime client that
 * ChatSession builds: ChatSession skips realtime for a room when the subscribe key is null, and it
 * passes the heartbeat interval and presence timeout to that client unchanged.
 */
package com.melmetix.common.model

import com.google.gson.annotations.SerializedName

/**
 * The client application's settings that the service returns: its id, the endpoints of each
 * feature and the realtime keys (null when realtime is off).
 */
data class SdkConfiguration(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("profile_url") val profileUrl: String = "",
    @SerializedName("reaction_spaces_url") val reactionSpacesUrl: String,
    @SerializedName("reaction_space_detail_url_template") val reactionSpaceDetailUrlTemplate: String,
    @SerializedName("reaction_packs_url") val reactionPacksUrl: String,
    @SerializedName("reaction_pack_detail_url_template") val reactionPackDetailUrlTemplate: String,
    @SerializedName("chat_room_detail_url_template") val chatRoomDetailUrlTemplate: String = "",
    @SerializedName("create_chat_room_url") val createChatRoomUrl: String = "",
    @SerializedName("profile_chat_room_memberships_url") val chatRoomMembershipUrl: String = "",
    @SerializedName("profile_relationship_types_url") val profileRelationshipTypesUrl: String = "",
    @SerializedName("profile_relationships_url") val profileRelationshipsUrl: String = "",
    @SerializedName("profile_relationship_detail_url_template") val profileRelationshipDetailUrlTemplate: String = "",
    @SerializedName("resources_url") val resourcesUrl: String = "",
    @SerializedName("roles_url") val rolesUrl: String = "",
    @SerializedName("permissions_url") val permissionsUrl: String = "",
    @SerializedName("scopes_url") val scopesUrl: String = "",
    @SerializedName("profile_role_assignments_url") val profileRoleAssignmentsUrl: String = "",
    @SerializedName("profile_role_assignment_detail_url_template") val profileRoleAssignmentDetailUrlTemplate: String = "",
    @SerializedName("profile_role_assignments_url_template") val profileRoleAssignmentsUrlTemplate: String = "",
    @SerializedName("comment_boards_url") val commentBoardsUrl: String = "",
    @SerializedName("comment_board_detail_url_template") val commentBoardDetailUrlTemplate: String = "",
    @SerializedName("comment_board_ban_url") val commentBoardBanUrl: String = "",
    @SerializedName("comment_board_ban_detail_url_template") val commentBoardBanUrlTemplate: String = "",
    @SerializedName("leaderboard_detail_url_template") val leaderboardDetailUrlTemplate: String = "",
    @SerializedName("leaderboard_details_url_template") val leaderboardDetailsUrlTemplate: String = "",
    @SerializedName("leaderboard_details_by_custom_id_url_template") val leaderboardDetailsbyIdUrlTemplate: String = "",
    @SerializedName("leaderboard_client_detail_url_template") val leaderboardClientDetailUrlTemplate: String? = null,
    @SerializedName("leaderboard_entry_for_profile_url_template") val leaderboardForProfileUrlTemplate: String = "",
    @SerializedName("program_detail_url_template") val programDetailUrlTemplate: String = "",
    @SerializedName("profile_leaderboards_url_template") val profileLeaderboardsUrlTemplate: String = "",
    @SerializedName("profile_leaderboard_views_url_template") val profileLeaderboardsViewsUrlTemplate: String = "",
    @SerializedName("pubnub_subscribe_key") val pubNubKey: String? = null,
    @SerializedName("pubnub_publish_key") val pubnubPublishKey: String? = null,
    @SerializedName("pubnub_origin") val pubnubOrigin: String? = null,
    @SerializedName("pubnub_heartbeat_interval") val pubnubHeartbeatInterval: Int = 5,
    @SerializedName("pubnub_presence_timeout") val pubnubPresenceTimeout: Int = 20
) {
    // Replaces every {chat_room_id} in the template with id as given, with no encoding. For
    // example, rooms/{chat_room_id}/ and id 42 give rooms/42/. A template without the placeholder
    // comes back unchanged whatever the id. With the empty-string default, the result is empty.
    fun getChatRoomUrlFromTemplate(id: String): String =
        chatRoomDetailUrlTemplate.replace("{chat_room_id}", id)
}
