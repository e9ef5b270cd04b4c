package fr.telrobex.yatta.domain.vote

import kotlinx.serialization.Serializable

/**
 * One entry of the remote config list, matched to a program by programId.
 */
@Serializable
data class VoteRemoteConfig(
    val programId: String,
    // Start of the vote window, in seconds since epoch
    val startDate: Long,

    // End of the vote window, in seconds since epoch
    val endDate: Long,
    val text: String,
    val url: String,
)
