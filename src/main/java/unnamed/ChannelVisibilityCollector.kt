/*
 * Forwards each Boolean from a flow to the view model's setChannelVisible, unchanged.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ChannelVisibilityCollector(
    private val viewModel: ChannelViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.setChannelVisible(value)
    }
}
