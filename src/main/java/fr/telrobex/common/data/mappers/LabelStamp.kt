/*
 * Pairs a badge's display text with the LabelType that classifies it.
 */
package fr.telrobex.common.data.mappers

data class LabelStamp(val label: String, val type: LabelType)
