/*
 * Implements TrackingRepository with bodies that do nothing. Every send and trackPage call returns
 * Unit at once and getVisitorId returns null, so view models under test can call tracking without
 * any analytics set up. Being an object, it is one instance wherever it is bound.
 */
package fr.telrobex.androidtv

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage

/** The TV view models' tracking, for the tests where tracking is not under test. */
object NoTracking : TrackingRepository {
    override suspend fun sendPianoEvent(eventPage: EventPage) = Unit
    override suspend fun sendPianoTemplatePage(templatePage: TemplatePage) = Unit
    override suspend fun trackPage(publicId: String?, userIsConnected: Boolean, screen: Screen, additionalProperties: Map<String, Any?>) = Unit
    override suspend fun getVisitorId(): String? = null
    override suspend fun sendRecommendationEvent(eventName: String, position: Long, video: AndroidTvItem, recommendationId: String?, userId: String) = Unit
}
