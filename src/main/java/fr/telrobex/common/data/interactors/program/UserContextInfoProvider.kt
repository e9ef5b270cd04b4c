/*
 * Declares suspend lookups for the primary user id, the user ids to save for, and the isSfrOnly
 * flag.
 */
package fr.telrobex.common.data.interactors.program

interface UserContextInfoProvider {
    suspend fun getPrimaryUserId(): String?
    suspend fun getUserIdsForSaving(): List<String>

    suspend fun isSfrOnly(): Boolean
}
