/*
 * Releases and reinitialises the ads player, then prepares ads with the given identifiers and
 * duration.
 */
package fr.telrobex.player.manager

internal fun FtvPlayerManager.restartAds(
    csid: String?,
    caid: String?,
    afid: String?,
    sfid: String?,
    duration: Int?
) {
    releaseAdsPlayer()
    initAdsPlayer()
    prepareAds(
        csid = csid,
        caid = caid,
        afid = afid,
        sfid = sfid,
        duration = duration
    )
}
