/*
 * Converts each incoming Resource to a widget result and emits it downstream, so a null resource
 * is passed on as null.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.Resource

import kotlinx.coroutines.flow.FlowCollector

class ResultMappedCollectorAlt<T>(
  private val downstream: FlowCollector<T?>
) : FlowCollector<Resource?> {

  override suspend fun emit(value: Resource?) {
    downstream.emit(value?.toMelmeTixWidgetResult() as T)
  }
}
