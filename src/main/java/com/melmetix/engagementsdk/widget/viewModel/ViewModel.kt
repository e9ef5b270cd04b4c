package com.melmetix.engagementsdk.widget.viewModel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

open class ViewModel(viewModelDispatcher: CoroutineDispatcher, uiDispatcher: CoroutineDispatcher) {

    // Both scopes share one job, so cancelling it stops work in either scope
    private val viewModelJob = Job()
    /**
     * A failure in either scope cancels the shared job, stopping work in the other too.
     */
    val viewModelScope = CoroutineScope(viewModelDispatcher + viewModelJob)
    val uiScope = CoroutineScope(uiDispatcher + viewModelJob)

}
