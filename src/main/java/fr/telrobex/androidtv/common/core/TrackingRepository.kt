/*
 * Declares suspending tracking calls that must run in coroutines: sending events or template
 * pages, tracking a screen, reading a nullable visitor id and reporting recommendation events.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage

interface TrackingRepository {

    suspend fun sendPianoEvent(eventPage: EventPage)

    suspend fun sendPianoTemplatePage(templatePage: TemplatePage)

    /**
     * Extra properties default to an empty map, so callers can omit them.
     */
    suspend fun trackPage(
        publicId: String?,
        userIsConnected: Boolean,
        screen: Screen,
        additionalProperties: Map<String, Any?> = emptyMap(),
    )

    suspend fun getVisitorId(): String?

    suspend fun sendRecommendationEvent(eventName: String, position: Long, video: AndroidTvItem, recommendationId: String?, userId: String)
}
