/*
 * Presents a Resource flow as a flow of widget results: each call to collect starts a new
 * collection of the source through a ResultMappedCollector, which converts values one by one.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.widget.model.MelmeTixWidgetResult
import com.melmetix.engagementsdk.widget.model.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultMappedFlow(
  private val source: Flow<Resource?>
) : Flow<MelmeTixWidgetResult?> {

  override suspend fun collect(collector: FlowCollector<MelmeTixWidgetResult?>) {
    source.collect(ResultMappedCollector(collector))
  }
}
