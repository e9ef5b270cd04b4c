package fr.telrobex.yatta.presentation.view.views.home

/**
 * Receives back click events.
 */
interface OnBackClickListener {
    /**
     * The Boolean result goes back to whoever dispatched the back click.
     */
    fun onBackClick(): Boolean
}
