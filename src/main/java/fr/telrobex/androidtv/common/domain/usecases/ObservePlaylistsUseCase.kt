/*
 * Exposes a TvDomainModel StateFlow; refresh suspends and is marked callable from any thread.
 */
package fr.telrobex.androidtv.common.domain.usecases

import androidx.annotation.AnyThread
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import kotlinx.coroutines.flow.StateFlow

interface ObservePlaylistsUseCase {
    val state: StateFlow<TvDomainModel>

    @AnyThread
    suspend fun refresh()

    fun clear()
}
