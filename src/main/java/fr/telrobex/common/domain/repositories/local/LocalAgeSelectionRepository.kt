/*
 * Declares local storage for the age selection: an observable current value that may be null, and
 * a suspending save.
 */
package fr.telrobex.common.domain.repositories.local

import fr.telrobex.common.domain.AgeSelection
import kotlinx.coroutines.flow.Flow

interface LocalAgeSelectionRepository {
    fun getCurrentAge(): Flow<AgeSelection?>
    suspend fun saveAge(ageSelection: AgeSelection)
}
