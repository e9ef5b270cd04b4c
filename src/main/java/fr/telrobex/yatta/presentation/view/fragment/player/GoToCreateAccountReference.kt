/*
 * No-argument callable that forwards each invocation to the view model's create-account
 * information navigation.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

class GoToCreateAccountReference(private val viewModel: NewPlayerViewModel) : Function0<Unit> {
    override fun invoke() = goToCreateAccountInformation()

    fun goToCreateAccountInformation() = viewModel.goToCreateAccountInformation()
}
