/*
 * Lets a flow be collected straight into a MutableStateFlow by writing each emitted value to it. A
 * value equal to the current one causes no update.
 */
package com.melmetix.engagementsdk.widget.viewModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class SubscribeWidgetFlowEmitter<T>(private val flow: MutableStateFlow<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        flow.value = value
    }
}
