package fr.telrobex.yatta.presentation.internal.di.components

import fr.telrobex.yatta.presentation.view.activity.ExplainAccountActivity

/**
 * Gives ExplainAccountActivity its wall view model and consent wrapper (phone View layer).
 */
interface ExplainAccountComponent {
    fun inject(activity: ExplainAccountActivity)
}
