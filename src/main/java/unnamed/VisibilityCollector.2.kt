package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Notifies the view model whether the list is scrolled past its first item.
 */
internal class VisibilityCollector(
    private val viewModel: PartnerViewModel,
) : FlowCollector<Boolean> {
    /**
     * A value of true means the first visible item index is above zero.
     */
    override suspend fun emit(value: Boolean) {
        viewModel.onScrollStateChanged(isUserScrolled = value)
    }
}
