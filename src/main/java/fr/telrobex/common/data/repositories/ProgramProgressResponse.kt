/*
 * Holds an optional list of watched strings, which is null when not supplied.
 */
package fr.telrobex.common.data.repositories

data class ProgramProgressResponse(val watched: List<String>? = null)
