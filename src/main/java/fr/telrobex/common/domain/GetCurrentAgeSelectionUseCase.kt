/*
 * Returns the repository's current age selection flow unchanged, so collectors see every emitted
 * value, null included.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import kotlinx.coroutines.flow.Flow

class GetCurrentAgeSelectionUseCase(
    private val ageSelectionRepository: AgeSelectionRepository
) {

    fun run(): Flow<AgeSelection?> {
        return ageSelectionRepository.getCurrentAge()
    }
}
