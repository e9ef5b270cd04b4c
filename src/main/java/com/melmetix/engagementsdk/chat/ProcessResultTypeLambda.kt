/*
 * Lazily builds a debug message naming the ImageResource class and the network result, formed only
 * when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ImageResource
import com.melmetix.network.NetworkResult

internal class ProcessResultTypeLambda(
    private val networkResult: NetworkResult
) : () -> Any {
    override fun invoke(): Any = "Type: ${ImageResource::class} , network Result: $networkResult "
}
