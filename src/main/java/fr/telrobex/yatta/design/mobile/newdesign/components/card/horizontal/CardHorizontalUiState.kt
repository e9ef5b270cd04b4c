/*
 * Gathers into one immutable value everything a horizontal card is given: shared content,
 * horizontal metadata and the variant.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal

import fr.telrobex.yatta.design.mobile.newdesign.components.card.CardContentProgress
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardHorizontalUi
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi

/**
 * Only the download state and the progress have defaults. A null progress means no progress data
 * is given.
 */
data class CardHorizontalUiState(
    val cardUi: CardUi,
    val cardHorizontalUi: CardHorizontalUi,
    val cardHorizontalType: CardHorizontalType,
    val downloadUiState: DownloadUiState = DownloadUiState(),
    val cardContentProgress: CardContentProgress? = null,
)
