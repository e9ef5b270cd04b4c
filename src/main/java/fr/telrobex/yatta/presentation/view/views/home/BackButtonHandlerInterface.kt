/*
 * Contract for registering and unregistering listeners that receive back-button events.
 */
package fr.telrobex.yatta.presentation.view.views.home

interface BackButtonHandlerInterface {
    fun addBackClickListener(onBackClickListener: OnBackClickListener)
    fun removeBackClickListener(onBackClickListener: OnBackClickListener)
}
