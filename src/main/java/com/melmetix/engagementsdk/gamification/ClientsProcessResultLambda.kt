/*
 * Holds a network result and, when invoked, returns it formatted as a "Process Result" message.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult

internal class ClientsProcessResultLambda(val processResult: NetworkResult) :
    Function0<String> {
    override fun invoke() = "Process Result: $processResult"
}
