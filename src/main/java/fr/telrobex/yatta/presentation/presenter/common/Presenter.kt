/*
 * Contract for presenters that must release resources when torn down.
 */
package fr.telrobex.yatta.presentation.presenter.common

interface Presenter {
    fun destroy()
}
