/*
 * Sorts a signed-in state into four cases and derives from each the id to use first and the ids to
 * save under.
 */
package fr.telrobex.androidtv.player.data.repository

sealed interface UserContext {
    data class SfrOnly(val sfrUserId: String?) : UserContext

    data class FtvOnly(val ftvUserId: String?) : UserContext

    data class SfrAndFtv(
        val sfrUserId: String?,
        val ftvUserId: String?
    ) : UserContext

    data object NotAuthenticated : UserContext

    /**
     * For SfrAndFtv the sfr id wins; the ftv id is used only when the sfr id is null.
     */
    fun getPrimaryUserId(): String? = when (this) {
        is SfrOnly -> sfrUserId
        is SfrAndFtv -> sfrUserId ?: ftvUserId
        is FtvOnly -> ftvUserId
        NotAuthenticated -> null
    }
    fun getUserIdsForSaving(): List<String> = when (this) {
        is SfrOnly -> listOfNotNull(sfrUserId)
        is SfrAndFtv -> listOfNotNull(sfrUserId, ftvUserId)
        is FtvOnly -> listOfNotNull(ftvUserId)
        NotAuthenticated -> emptyList()
    }

    fun isSfrOnly(): Boolean = this is SfrOnly
}
