/*
 * Reads only the first value of the age selection flow and returns its age, or null when that
 * value is null or nothing is emitted.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import kotlinx.coroutines.flow.firstOrNull

class GetCurrentAgeUseCase(private val ageSelectionRepository: AgeSelectionRepository) {

    suspend operator fun invoke(): Int? {
        return ageSelectionRepository.getCurrentAge().firstOrNull()?.age
    }
}
