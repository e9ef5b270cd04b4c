/*
 * Passes each emitted boolean on to the view model's setVisible, so a flow can be collected
 * straight into it.
 */
package unnamed

internal class VisibilityCollector(private val viewModel: CategoryViewModel) :
    bv4<Boolean> {
    override suspend fun emit(value: Boolean) =
        viewModel.setVisible(value)
}
