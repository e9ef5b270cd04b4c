/*
 * Header text for a page; each field is null when it is not shown.
 */
package fr.telrobex.yatta.presentation.presenter.page

data class DescriptionState(val logoDescription: String?, val synopsis: String?)
