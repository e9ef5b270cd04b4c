/*
 * Keeps a private SessionInfoRepository and declares no members.
 */
package unnamed

import fr.telrobex.common.domain.repositories.SessionInfoRepository

internal class SessionInfoHolder(
    private val sessionInfoRepository: SessionInfoRepository,
)
