package fr.telrobex.yatta.presentation.view.fragment.collection

/**
 * File-private constant; only code in this file can read it.
 */
private const val headerSize = 5
