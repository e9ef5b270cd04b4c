/*
 * Vote check result: a link URL with its label, or nothing to show.
 */
package fr.telrobex.yatta.domain.vote

sealed class VoteConfiguration {
    data class Available(val url: String, val label: String) : VoteConfiguration()
    data object Unavailable : VoteConfiguration()
}
