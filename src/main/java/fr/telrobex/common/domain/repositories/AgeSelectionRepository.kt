/*
 * Age-selection data: the list of selections, a kid playlist page by link, and the current age
 * exposed as a Flow alongside a suspending saveCurrentAge.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.AgeSelection
import fr.telrobex.common.domain.Section
import kotlinx.coroutines.flow.Flow

interface AgeSelectionRepository {

    @AnyThread
    suspend fun getAgeSelection(): List<AgeSelection>?

    suspend fun saveCurrentAge(ageSelection: AgeSelection)

    fun getCurrentAge(): Flow<AgeSelection?>

    @AnyThread
    suspend fun getKidPage(link: String): List<Section.Playlist>?
}
