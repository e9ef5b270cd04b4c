/*
 * Holds a spelled-out number puzzle and the integer that answers it.
 */
package fr.telrobex.androidtv.okoo.domain

data class Enigma(
    val enigma: String,
    val solution: Int
)
