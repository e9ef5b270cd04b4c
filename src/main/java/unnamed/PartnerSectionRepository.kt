/*
 * Contract for loading a partner section's page from its path.
 */
package unnamed

interface PartnerSectionRepository {
    suspend fun getPartnerSection(partnerSectionPath: String): PageResult
}
