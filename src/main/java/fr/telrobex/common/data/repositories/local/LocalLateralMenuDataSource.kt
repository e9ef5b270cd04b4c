/*
 * Defines how lateral menu responses are cached per menu path, with reads returned as a Flow that
 * may emit null.
 */
package fr.telrobex.common.data.repositories.local

import fr.telrobex.common.data.models.LateralMenuResponse
import kotlinx.coroutines.flow.Flow

interface LocalLateralMenuDataSource {

    suspend fun saveResponse(
        menuPath: String,
        lateralMenuResponse: LateralMenuResponse
    )

    suspend fun getResponse(menuPath: String): Flow<LateralMenuResponse?>
}
