/*
 * Defines a closed set of header card kinds, so a when over HeaderCard can be exhaustive.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.eventheader

import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig

sealed interface HeaderCard {

    data object Epg: HeaderCard

    data class Channel(val ctaConfig: NewCtaConfig): HeaderCard

    data object Results: HeaderCard

    data class SeeLive(val ctaConfig: NewCtaConfig): HeaderCard

    /**
     * Only LiveCard wraps a CardHorizontalUiState; Channel, SeeLive and Event carry a
     * NewCtaConfig, while Epg and Results carry no data.
     */
    data class LiveCard(val horizontalUiState: CardHorizontalUiState): HeaderCard

    data class Event(val ctaConfig: NewCtaConfig): HeaderCard
}
