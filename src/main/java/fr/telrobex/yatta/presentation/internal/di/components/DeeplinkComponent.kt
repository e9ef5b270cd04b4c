/*
 * Graph entry that injects the dependencies of a DeeplinkActivity.
 */
package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.activity.DeeplinkActivity

interface DeeplinkComponent {
    fun inject(deeplinkActivity: DeeplinkActivity)
}
