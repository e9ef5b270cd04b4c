/*
 * Declares a contract for a readable and writable toolbar title.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

interface MainFragmentToolbarTools {
    var title: String
}
