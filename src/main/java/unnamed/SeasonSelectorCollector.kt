/*
 * Forwards each emitted boolean to the view model's visibility update, always passing true as the
 * second argument.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class SeasonSelectorCollector(
    private val viewModel: ProgramViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateVisibility(value, true)
    }
}
