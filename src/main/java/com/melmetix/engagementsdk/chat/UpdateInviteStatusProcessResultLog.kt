/*
 * Supplies a log line made of "Process Result: " followed by the network result's string form.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

class UpdateInviteStatusProcessResultLog(private val networkResult: NetworkResult) : () -> String {
    override fun invoke() = "Process Result: $networkResult"
}
