/*
 * Groups header cards into immutable lists, empty by default, with displayActions false unless
 * set.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class HeaderCardsUiState(
    val lives: ImmutableList<HeaderCard.LiveCard> = persistentListOf(),
    val actions: ImmutableList<HeaderCard> = persistentListOf(),
    val displayActions: Boolean = false,
)
