/*
 * Graph entry that injects the dependencies of an EventEpgFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.event.EventEpgFragment

interface EventEpgComponent {
    fun inject(eventEpgFragment: EventEpgFragment)
}
