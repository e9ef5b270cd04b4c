/*
 * Lazily formats a debug line naming the profile class together with the network result's string
 * form.
 */
package com.melmetix.common.clients

import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.network.NetworkResult

internal class CurrentProfileOnceTypeLog(private val networkResult: NetworkResult) : () -> Any? {
    override fun invoke(): Any {
        return "Type: ${MelmeTixProfile::class} , network Result: $networkResult "
    }
}
