/*
 * Describes one NewCtaType entry with visibility, an optional icon, a label and an optional path.
 */
package fr.telrobex.yatta.design.molecule.models

data class NewCtaConfig(
    val isVisible: Boolean,
    val icon: Int?,
    val label: String,
    val type: NewCtaType,
    val path: String? = null,
)
