/*
 * Exposes the session repository's Okoo-mode state as a StateFlow, so callers can observe changes
 * or read the current value.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.SessionInfoRepository
import kotlinx.coroutines.flow.StateFlow

class IsInOkooModeFlowableUseCase(
    private val sessionInfoRepository: SessionInfoRepository,
) {
    operator fun invoke(): StateFlow<Boolean> = sessionInfoRepository.isInOkooModeFlowable()
}
