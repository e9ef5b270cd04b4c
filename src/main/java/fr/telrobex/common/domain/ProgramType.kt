/*
 * Resolves a nullable name to a type; unmatched or null names yield INVALID.
 */
package fr.telrobex.common.domain

enum class ProgramType {
    PROGRAM,
    EXTRA,
    INVALID;

    companion object {
        fun getType(name: String?) = values().find { it.name == name } ?: INVALID
    }
}
