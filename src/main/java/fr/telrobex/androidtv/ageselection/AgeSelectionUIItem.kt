/*
 * One selectable age: the age, which keys its row item, optional strings and an Action.
 */
package fr.telrobex.androidtv.ageselection

import fr.telrobex.androidtv.utils.Action

data class AgeSelectionUIItem(
    val age: Int,
    val link: String?,
    val label: String?,
    val background: String?,
    val sound: String?,
    val slug: String?,
    val action: Action
)
