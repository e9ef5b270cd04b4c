/*
 * Builds a log text naming WidgetImpressions as the expected type, followed by the raw network
 * result.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.WidgetImpressions
import com.melmetix.network.NetworkResult

internal class RegisterImpressionTypeLog(private val networkResult: NetworkResult) :
    Function0<Any> {
    override fun invoke() =
        "Type: ${WidgetImpressions::class} , network Result: $networkResult "
}
