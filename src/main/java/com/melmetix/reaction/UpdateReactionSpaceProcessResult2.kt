/*
 * Wraps a network result as a no-argument function that returns text naming the ReactionSpace
 * class, followed by that result and a trailing space.
 */
package com.melmetix.reaction

import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.network.NetworkResult
import kotlin.jvm.internal.Lambda

class UpdateReactionSpaceProcessResult2(private val networkResult: NetworkResult) : Lambda<String>(0), Function0<String> {
    override fun invoke() = "Type: ${ReactionSpace::class} , network Result: $networkResult "
}
