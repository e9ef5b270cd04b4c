/*
 * Graph entry that injects the dependencies of a LivesTabFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.fragment.home.LivesTabFragment

interface LivesTabComponent {
    fun inject(livesTabFragment: LivesTabFragment)
}
