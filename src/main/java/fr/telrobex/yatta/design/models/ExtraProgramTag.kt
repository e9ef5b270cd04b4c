/*
 * A plain class, not a data class, so equality compares references rather than the four fields.
 */
package fr.telrobex.yatta.design.models

class ExtraProgramTag(
    val id: Int,
    val label: String,
    val path: String,
    val type: String
)
