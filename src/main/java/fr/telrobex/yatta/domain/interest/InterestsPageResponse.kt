/*
 * Nests the interest result types: selected ids, and a throwable error.
 */
package fr.telrobex.yatta.domain.interest

sealed class InterestsPageResponse {
    data class UserInterests(val selectedIds: List<Int>)
    data class InterestsException(val error: String) : Throwable(error)
}
