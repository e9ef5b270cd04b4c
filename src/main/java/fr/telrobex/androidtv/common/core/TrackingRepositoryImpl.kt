/*
 * Sends tracking to three places: Piano events and template pages, a recommendation events HTTP
 * endpoint, and a DMP command for page views. Every public call switches to the IO dispatcher. The
 * Piano and page paths first copy the CMP consent for ATInternet into Piano privacy. The Piano and
 * DMP sends also attach kids-mode and selected-age properties. The environment is resolved lazily,
 * and trackPage records the last page key even when Mediarithmics consent is refused.
 */
package fr.telrobex.androidtv.common.core

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.data.RecommendationApiService
import fr.telrobex.androidtv.common.data.models.DmpModel
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.domain.GetCurrentAgeSelectionUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.login.LoginUser
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.PianoConsent
import fr.telrobex.tracking.models.PianoUserContextualProperties
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class TrackingRepositoryImpl(
    getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val cmpWrapper: CmpWrapper,
    private val dmpCommand: DMPCommandImpl,
    private val recommendationApiService: RecommendationApiService,
    private val pianoTracker: TrackingPianoRepository,
    private val loginRepository: LoginRepository,
    private val trackingEnabler: TrackingEnabler,
    private val userLocalRepository: UserLocalRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    private val getCurrentAgeSelectionUseCase: GetCurrentAgeSelectionUseCase,
    dispatcherProvider: DispatcherProvider
) : TrackingRepository {
    private val ioDispatcher = dispatcherProvider.io
    /**
     * The environment use case runs once, on the first read of env, not at construction; later
     * changes are not picked up.
     */
    private val environmentLazy = lazy { getCurrentEnvironmentUseCase() }
    /**
     * Written only by trackPage, before its consent check.
     */
    private var lastTrackedPage: String? = null

    private val env: Environment get() = environmentLazy.value

    /**
     * The when has no else branch, so it must cover every Consent value; a new value has to be
     * mapped here before this compiles.
     */
    private fun setPianoConsent(consentATInternet: Consent) {
        val pianoConsent = when (consentATInternet) {
            Consent.OPT_IN -> PianoConsent.OPT_IN
            Consent.OPT_OUT -> PianoConsent.OPT_OUT
            Consent.EXEMPT -> PianoConsent.EXEMPT
        }
        pianoTracker.setPrivacy(pianoConsent)
    }

    /**
     * Called before each Piano send and page track so that Piano privacy matches the current CMP
     * state before anything is sent.
     */
    private fun syncAtInternetConsent() {
        setPianoConsent(cmpWrapper.getConsentForVendors(Vendors.ATInternet))
    }

    override suspend fun getVisitorId(): String = withContext(ioDispatcher) { pianoTracker.getVisitorId() }

    override suspend fun sendPianoEvent(event: EventPage): Unit = withContext(ioDispatcher) {
        // The enabled check runs inside withContext here, while sendPianoTemplatePage checks
        // before switching dispatcher.
        if (!trackingEnabler.isPianoEnabled()) {
            return@withContext
        }
        syncAtInternetConsent()
        val isContentKid = isInOkooModeUseCase()
        // firstOrNull takes only the first emitted selection; an empty flow gives a null age,
        // which is still passed on.
        val userAge = getCurrentAgeSelectionUseCase.run().firstOrNull()?.age
        event.addProperties(getKidsTrackingProperties(isContentKid, userAge))
        pianoTracker.sendEvent(event)
    }

    override suspend fun sendPianoTemplatePage(page: TemplatePage) {
        if (!trackingEnabler.isPianoEnabled()) {
            return
        }
        withContext(ioDispatcher) {
            syncAtInternetConsent()
            val user = userLocalRepository.getUser()
            // A null local user leaves userId null; isConnected is sent as the string "true" or
            // "false".
            val profile: LoginUser = loginRepository.getLoginUserAsync()
            page.pianoUserContextualProperties =
                PianoUserContextualProperties(
                    site = env.pianoSiteId,
                    userId = user?.publicId,
                    visitorLoginStatus = profile.isConnected.toString(),
                    sfrSupplierId = sharedPreferencesManager.coGetString("sfr_user_id_key")
                )
            val isContentKid = isInOkooModeUseCase()
            val userAge = getCurrentAgeSelectionUseCase.run().firstOrNull()?.age
            page.addProperties(getKidsTrackingProperties(isContentKid, userAge))
            pianoTracker.sendPageTemplate(page)
        }
    }

    override suspend fun sendRecommendationEvent(
        eventName: String,
        position: Long,
        video: AndroidTvItem,
        recommendationId: String?,
        userId: String
    ) {
        withContext(ioDispatcher) {
            val request =
                buildRecoEventRequest(eventName, position, video, recommendationId, userId)
            // A null request, for a missing or live video, means nothing is sent.
            if (request != null) {
                try {
                    recommendationApiService.events(
                        authorizationHeader = "Bearer ${env.wsRecoNodeAuthToken}",
                        sendRecoEventRequest = request
                    )
                } catch (e: Exception) {
                    // Errors are logged and swallowed, so a failed recommendation call never
                    // reaches the caller.
                    Timber.e(e)
                }
            }
        }
    }

    override suspend fun trackPage(
        publicId: String?,
        userIsConnected: Boolean,
        screen: Screen,
        additionalProperties: Map<String, Any?>
    ) {
        withContext(ioDispatcher) {
            // A screen with type "program" and a non-null value gives "program::" plus the
            // slugified value; a null value leaves just the type.
            val trackingKey = screen.value?.let { "${screen.type}::${it.slugify()}" } ?: screen.type
            syncAtInternetConsent() // done before the Mediarithmics consent check
            lastTrackedPage = trackingKey
            // Returning here skips only the DMP event; lastTrackedPage is already updated and
            // Piano privacy already synced.
            if (!cmpWrapper.isConsentGranted(Vendors.Mediarithmics)) {
                return@withContext
            }
            val filteredProps = additionalProperties.filterDmpProperties(screen)
            val isContentKid = isInOkooModeUseCase()
            val userAge = getCurrentAgeSelectionUseCase.run().firstOrNull()?.age
            // Map plus lets the right side win, so a kids property overrides a filtered property
            // with the same key.
            val allProps = filteredProps + getKidsTrackingProperties(isContentKid, userAge)
            dmpCommand.sendEvent(
                DmpModel(
                    screen = screen,
                    publicId = publicId,
                    userIsConnected = userIsConnected,
                    additionalProperties = allProps
                )
            )
        }
    }

    private fun buildRecoEventRequest(
        eventName: String,
        position: Long,
        video: AndroidTvItem?,
        recommendationId: String?,
        userId: String,
    ): SendRecoEventRequest? {
        if (video == null || video.isLive) {
            return null
        }
        // Converts milliseconds to whole seconds; anything under 1000 ms becomes 0, which takeIf
        // turns into null.
        val durationSec = video.durationMillis
            ?.let { it / 1000 }
            ?.takeIf { it > 0 }
        // The completion percentage uses integer division, assuming position is in seconds. For
        // example, a position of 30 with a duration of 120 s gives 25. An unknown duration divides
        // by 1, so the same position gives 3000.
        return SendRecoEventRequest(
            userId = userId,
            eventName = eventName,
            videoId = video.id.toString(),
            recommendationId = recommendationId,
            completion = (position * 100 / (durationSec ?: 1)),
            timeViewed = position
        )
    }
}
