/*
 * Yields the lateral menu as a Flow for an age and a kids-or-not mode.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.LateralMenu
import kotlinx.coroutines.flow.Flow

interface LateralMenuRepository {

    @AnyThread
    suspend fun getLateralMenu(age: Int, isKidsMenu: Boolean): Flow<LateralMenu?>
}
