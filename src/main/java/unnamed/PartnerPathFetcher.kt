/*
 * Declares a suspending lookup that resolves a partner path to a partner page.
 */
package unnamed

interface PartnerPathFetcher {
    suspend fun fetch(partnerPath: String): Page.PartnerPage
}
