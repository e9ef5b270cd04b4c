/*
 * A zero-argument function object whose invoke builds a debug line naming the PaginationResponse
 * class and the held network result.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse
import kotlin.jvm.internal.Lambda

class ApplicationRewardItemsTypeMessage(private val networkResult: NetworkResult?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return "Type: ${PaginationResponse::class} , network Result: $networkResult "
    }
}
