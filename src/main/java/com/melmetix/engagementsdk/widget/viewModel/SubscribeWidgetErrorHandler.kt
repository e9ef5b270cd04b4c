/*
 * Logs a widget subscription failure at error level, tagged with FlowCollector's class. It
 * swallows the throwable and does not rethrow it.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeWidgetErrorHandler {
    suspend fun handle(e: Throwable) {
        log(FlowCollector::class.java, LogLevel.Error, SubscribeWidgetErrorLog(e))
    }
}
