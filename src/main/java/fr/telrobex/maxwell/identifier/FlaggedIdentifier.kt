/*
 * Pairs an identifier with a flag marking whether it was just created.
 */
package fr.telrobex.maxwell.identifier

public data class FlaggedIdentifier(val identifier: String, val newlyGenerated: Boolean)
