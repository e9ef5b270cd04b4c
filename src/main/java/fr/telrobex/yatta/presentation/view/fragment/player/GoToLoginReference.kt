/*
 * No-argument callable that forwards each invocation to viewModel.goToLogin.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

class GoToLoginReference(private val viewModel: NewPlayerViewModel) : Function0<Unit> {
    override fun invoke() = goToLogin()

    fun goToLogin() = viewModel.goToLogin()
}
