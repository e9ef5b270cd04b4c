/*
 * Reads the current Okoo-mode flag from the session repository without suspending.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.SessionInfoRepository

class IsInOkooModeUseCase(
    private val sessionInfoRepository: SessionInfoRepository,
) {
    operator fun invoke(): Boolean = sessionInfoRepository.isInOkooMode()
}
