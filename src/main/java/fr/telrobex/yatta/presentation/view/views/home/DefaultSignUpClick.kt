package fr.telrobex.yatta.presentation.view.views.home

/**
 * Do nothing click event for Default OnFirstInstallOnBoardingView signup button
 */
internal object DefaultSignUpClick : () -> Unit {
    /**
     * Empty body: clicking sign-up does nothing until onSignUpClick is reassigned.
     */
    private fun doClick() {
    }

    override fun invoke() = doClick()
}
