/*
 * Collects string and widget-info pairs from a flow and only logs each one at debug level, without
 * storing or forwarding it.
 */
package com.melmetix.engagementsdk

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class WidgetCollector(private val scope:CoroutineScope) : FlowCollector<Pair<String,WidgetInfos>> {
    override suspend fun emit(value: Pair<String,WidgetInfos>) {
        scope.log(LogLevel.Debug) { "Recieved Widget $value" }
    }

}
