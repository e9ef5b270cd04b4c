/*
 * Bundles the partner header's data: an id, the immersive card state, an optional background, a
 * focus callback and an action. The header-image flag defaults to false.
 */
package fr.telrobex.androidtv.partner.presentation

import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.androidtv.utils.Action
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState

data class PartnerHeaderUiState(
    val uuid: String,
    val state: CardSquareImmersiveUiState,
    val background: String?,
    val onFocusChanged: ((FocusedItem) -> Unit),
    val action: Action,
    val shouldShowHeaderImage: Boolean = false,
)
