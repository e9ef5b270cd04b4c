/*
 * Callable adapter that runs viewModel.goBack each time it is invoked.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

class GoBackReference(private val viewModel: NewPlayerViewModel) : Function0<Unit> {
    override fun invoke() = goBack()

    fun goBack() = viewModel.goBack()
}
