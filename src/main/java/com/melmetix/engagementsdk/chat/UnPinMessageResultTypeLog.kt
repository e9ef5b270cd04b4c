/*
 * Supplies a log line naming the MelmeTixEmptyResponse class and the network result.
 * processResultWitCustomException logs it at debug level.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkResult

class UnPinMessageResultTypeLog(private val networkResult: NetworkResult) : () -> String {
    override fun invoke() = "Type: ${MelmeTixEmptyResponse::class} , network Result: $networkResult "
}
