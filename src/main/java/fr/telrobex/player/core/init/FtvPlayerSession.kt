package fr.telrobex.player.core.init

import fr.telrobex.player.tracking.consent.FtvConsent

/**
 * This class is used to define the current play session.
 * Contains media, info on user's consent to collect data, login requirement & preference to display live chat
 *
 * @property media [FtvMedia] currently played media
 * @property consent users' data collection consent details. [FtvConsent]
 * @property loginRequired Login requirement for identified media. Set to null for non identified media or when it is unknown
 * @property livechatEnabled Set the live chat to display by default
 */
data class FtvPlayerSession(
    val media: FtvMedia,
    val consent: FtvConsent,
    val loginRequired: Boolean? = null,
    val livechatEnabled: Boolean = false,
    val space: String? = null
)
