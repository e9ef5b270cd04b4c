/*
 * Bundles one EPG entry for display: a uuid, a start time label and a live flag, plus a plain card
 * model, a horizontal card model and a nullable content progress.
 */
package fr.telrobex.yatta.presentation.presenter.channel

import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi

data class EpgCardUiModel(
    val uuid: String,
    val startTimeLabel: String,
    val isLive: Boolean,
    val cardUi: CardUi,
    val cardHorizontalUi: CardHorizontalUi,
    val cardContentProgress: CardContentProgress?,
)
