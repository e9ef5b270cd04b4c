/*
 * Holds an extra program tag as an id, label, path and type.
 */
package fr.telrobex.yatta.design.molecule.models

data class ExtraProgramTag(
    val id: Int,
    val label: String,
    val path: String,
    val type: String,
)
