/*
 * Contract for an NPS prompt: set it up with a FragmentManager, show it for an event id, and
 * observe NpsState through a StateFlow.
 */
package fr.telrobex.yatta.domain.user.wrapper

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.StateFlow

interface NpsWrapper {

    suspend fun initialize(fragmentManager: FragmentManager)

    fun displayNps(eventId: String)

    val state: StateFlow<NpsState>
}
