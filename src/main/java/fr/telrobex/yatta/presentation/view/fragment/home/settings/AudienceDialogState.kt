/*
 * Holds whether the audience dialog is shown and whether its consent box is ticked.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.settings

data class AudienceDialogState(
    val isOpened: Boolean,
    val isChecked: Boolean,
)
