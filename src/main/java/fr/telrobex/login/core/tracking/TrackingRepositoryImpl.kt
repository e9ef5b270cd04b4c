/*
 * Forwards login tracking to the Piano tracking repository: events pass straight through, while
 * template pages are mapped and then given contextual properties from the locally stored user
 * before sending. Each template page send reads the stored user again, so the properties reflect
 * that user at call time.
 */
package fr.telrobex.login.core.tracking

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.getPublicIdFormatted
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.transformer.PianoMapper
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.Login
import fr.telrobex.tracking.models.PianoUserContextualProperties

class TrackingRepositoryImpl(
    private val userLocalRepository: UserLocalRepository,
    private val trackingPianoRepository: TrackingPianoRepository,
    private val pianoMapper: PianoMapper
) : TrackingRepository {
    override suspend fun sendPianoEvent(pianoLoginEvent: Login) {
        trackingPianoRepository.sendEvent(pianoLoginEvent)
    }

    override suspend fun sendPianoTemplatePage(pianoLoginTemplatePage: PianoLoginTemplatePage) {
        val user = userLocalRepository.getUser()
        val publicId = user.getPublicIdFormatted()
        val piano =
            pianoMapper.mapTemplatePage(pianoLoginTemplatePage).apply {
                pianoUserContextualProperties =
                    PianoUserContextualProperties(
                        LoginManager.config.pianoSiteId,
                        publicId,
                        (!publicId.isNullOrEmpty()).toString(),
                        null
                    )
            }
        trackingPianoRepository.sendPageTemplate(piano)
    }

    companion object
}
