package fr.telrobex.yatta.presentation.view.views.home

/**
 * Do nothing click event for Default OnFirstInstallOnBoardingView ignore button
 */
internal object DefaultIgnoreClick : () -> Unit {
    /**
     * Empty body: clicking ignore does nothing until onIgnoreClick is reassigned.
     */
    private fun doClick() {
    }

    override fun invoke() = doClick()
}
