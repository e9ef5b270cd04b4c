/*
 * Graph entry that injects the dependencies of an EventPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.event.EventPageFragment

interface EventPageComponent {
    fun inject(eventPageFragment: EventPageFragment)
}
