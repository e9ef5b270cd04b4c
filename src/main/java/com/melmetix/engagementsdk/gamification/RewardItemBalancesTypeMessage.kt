/*
 * A zero-argument function whose invoke returns the PaginationResponse class and the held network
 * result as one debug string.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse
import kotlin.jvm.internal.Lambda

class RewardItemBalancesTypeMessage(private val networkResult: NetworkResult?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
}
