/*
 * Enumerates three live-count cases: One, Multiple and Zero.
 */
package fr.telrobex.common.domain

enum class LiveType {
    One,
    Multiple,
    Zero,
}
