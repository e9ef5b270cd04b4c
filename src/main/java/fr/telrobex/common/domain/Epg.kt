/*
 * Holds one program guide's content: channel and partner diffusions and events, each with an
 * optional section title, plus separate channel and event filter lists.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.Item.Diffusion
import fr.telrobex.common.domain.Item.Event

data class Epg(
    val epgChannelsSectionTitle: String?,
    val epgChannels: List<Diffusion>,
    val epgPartnersSectionTitle: String?,
    val epgPartners: List<Diffusion>?,
    val epgChannelAndEventTitleTab: String?,
    val epgEvents: List<Event>,
    val channelsFilter: List<Diffusion>,
    val eventsFilter: List<Event>
)
