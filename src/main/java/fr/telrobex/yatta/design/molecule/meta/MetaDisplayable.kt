/*
 * Defines the two kinds of metadata to display: free text, or the Prime marker.
 */
package fr.telrobex.yatta.design.molecule.meta

sealed class MetaDisplayable {
    data class Text(val text: String) : MetaDisplayable()

    object Prime : MetaDisplayable()
}
