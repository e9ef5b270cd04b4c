package unnamed

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.model.getPublicIdFormatted

class TrackingRepositoryImpl(
    private val userLocalRepository: UserRepository3,
    private val trackingPianoRepository: PageTracker,
    private val pianoMapper: PianoMapper
) : TrackingRepository {
    override suspend fun trackPianoLoginEvent(pianoLoginEvent: LoginAnalyticsEvent) {
        trackingPianoRepository.sendEventPage(pianoLoginEvent)
    }

    override suspend fun sendPianoTemplatePage(pianoLoginTemplatePage: PianoLoginTemplatePage) {
        val user = userLocalRepository.getCurrentUser()
        val publicId = user.getPublicIdFormatted()
        val piano =
            pianoMapper.mapTemplatePage(pianoLoginTemplatePage).apply {
                setUserProperties(
                    PianoUserContextualProperties(
                        AppConfigHolder.getConfig().getConnectionLevel(),
                        publicId,
                        (!publicId.isNullOrEmpty()).toString(),
                        null
                    )
                )
            }
        trackingPianoRepository.sendTemplatePage(piano)
    }

    companion object
}
