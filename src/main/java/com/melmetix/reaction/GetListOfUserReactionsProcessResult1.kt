/*
 * Wraps a network result as a no-argument function that returns "Process Result: " followed by
 * that result.
 */
package com.melmetix.reaction

import com.melmetix.network.NetworkResult
import kotlin.jvm.internal.Lambda

class GetListOfUserReactionsProcessResult1(private val processResult: NetworkResult) : Lambda<String>(0), Function0<String> {
    override fun invoke() = "Process Result: $processResult"
}
