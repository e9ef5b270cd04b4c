package fr.telrobex.player.webservice.model.gateway

/**
 * What the gateway says about a media, video or audio.
 */
interface InfoOeuvre {
    var markers: Markers?
    val meta: Meta?
    val id: String?
    val title: String?
    val additionalTitle: String?
    val npaw: Npaw?
    val imageUrl: String?
}
