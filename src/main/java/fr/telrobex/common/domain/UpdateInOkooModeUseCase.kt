/*
 * Invoked like a function, it saves the Okoo mode flag to the session info repository.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.SessionInfoRepository

class UpdateInOkooModeUseCase(private val sessionInfoRepository: SessionInfoRepository) {
    operator fun invoke(isInOkooMode: Boolean) {
        sessionInfoRepository.saveIsInOkooMode(isInOkooMode)
    }
}
