/*
 * Graph entry that injects the dependencies an EventEpgRecyclerFragment declares.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgRecyclerFragment

interface EventEpgRecyclerComponent {
    fun inject(eventEpgRecyclerFragment: EventEpgRecyclerFragment)
}
