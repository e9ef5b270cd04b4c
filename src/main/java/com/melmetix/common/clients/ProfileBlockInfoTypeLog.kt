/*
 * Builds a debug message pairing the raw PaginationResponse class, with no element type, and the
 * network result.
 */
package com.melmetix.common.clients

import com.melmetix.network.NetworkResult
import com.melmetix.utils.PaginationResponse

internal class ProfileBlockInfoTypeLog(private val networkResult: NetworkResult) : () -> Any {
    override fun invoke(): Any {
        val type = PaginationResponse::class
        return "Type: $type , network Result: $networkResult "
    }
}
