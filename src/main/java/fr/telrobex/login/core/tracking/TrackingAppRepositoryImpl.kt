package fr.telrobex.login.core.tracking

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.sharedpreference.SharedPreferencesManager

internal class TrackingAppRepositoryImpl(
    private val apiService: AnalyticsWebService,
    private val indicatorBuilder: IndicatorBuilder,
    private val sharedPreferences: SharedPreferencesManager,
    transformer: TrackingEventTransformer,
    userRepository: UserLocalRepository,
) : TrackingRepositoryImpl(transformer, userRepository) {

    /**
     * Both values are read from preferences only on first use. Later changes to these preferences
     * are not seen by this instance.
     */
    private val program: String by lazy { sharedPreferences.getString("programExtra") }
    /**
     * The event parameter of sendScreenWithIndicator shadows this property, so the stored value
     * must be reached there as this.event.
     */
    private val event: String by lazy { sharedPreferences.getString("eventExtra") }


    /**
     * The click type is fixed to "A" and s2 to 41. Site id, visitor mode and consent are read from
     * the current LoginManager config on every call.
     */
    override suspend fun sendClickEvent(page: String, authentication: Int, identifiedVisitor: String, originArea: String) {
        val androidId = getIdClient()
        LoginManager.also { loginManager ->
            apiService.sendMobileEventClick(
                idSite = loginManager.config.idSite, //site_id
                idClient = androidId,  // "android_id" du téléphone
                click = "A",
                p = page,
                s2 = 41, // entier fixe
                authentication = authentication, // Etat d'authentification utilisateur
                identifiedVisitor = identifiedVisitor, // ID utilisateur
                originArea = originArea, // position de l’internaute dans le site, en fonction de sa navigation précédente
                visitorMode = loginManager.config.visitorMode.label,
                visitorConsent = loginManager.config.visitorMode.visitorConsent
            )
        }
    }

    override suspend fun sendScreenWithIndicator(
        event: ATInternetEvent,
        pageName: String,
        identifiedVisitor: String,
        originArea: String
    ) {
        // Unlike the other senders, the screen name sent as p comes from event.label, and
        // authentication comes from the event rather than from a parameter.
        val androidId = getIdClient()
        LoginManager.also { loginManager ->
            apiService.sendMobileScreenEventWithPageIndicator(
                idSite = loginManager.config.idSite, //site_id
                idClient = androidId,  // "android_id" du téléphone
                p = event.label, // nom de l’écran
                s2 = 41, // entier fixe
                f1 = indicatorBuilder.getF1Parameter(event, pageName, program),
                f2 = indicatorBuilder.getF2Parameter(event, pageName, program),
                f3 = indicatorBuilder.getF3Parameter(event, this.event),
                authentication = event.authentication, // Etat d'authentification utilisateur
                identifiedVisitor = identifiedVisitor, // ID utilisateur
                originArea = originArea, // position du user lui-même dans le site (=le prédécesseur) en fonction de sa navigation précédente
                visitorMode = loginManager.config.visitorMode.label,
                visitorConsent = loginManager.config.visitorMode.visitorConsent
            )
        }
    }

    override suspend fun sendScreenOrSuccessEvent(
        pageName: String,
        authentication: Int,
        identifiedVisitor: String,
        originArea: String,
        pageIndicator: String
    ) {
        // An empty pageIndicator uses the overload without f1, so the parameter is left out of the
        // hit instead of being sent empty. Both branches send the same other values, with s2 fixed
        // to 41.
        when (pageIndicator.isNotEmpty()) {
            true -> {
                val androidId = getIdClient()
                LoginManager.also { loginManager ->
                    apiService.sendMobileScreenEvent(
                        idSite = loginManager.config.idSite, //site_id
                        androidId = androidId,  // "android_id" du téléphone
                        p = pageName,
                        s2 = 41, // entier fixe
                        authentication = authentication, // Etat d'authentification utilisateur
                        identifiedVisitor = identifiedVisitor, // ID utilisateur
                        originArea = originArea, // Position de l’internaute dans le site, en fonction de sa navigation précédente
                        visitorMode = loginManager.config.visitorMode.label,
                        visitorConsent = loginManager.config.visitorMode.visitorConsent,
                        pageIndicator = pageIndicator  // seulement pour les pages de succès
                    )
                }
            }
            false -> {
                val androidId = getIdClient()
                LoginManager.also { loginManager ->
                    apiService.sendMobileScreenEvent(
                        idSite = loginManager.config.idSite, //site_id
                        androidId = androidId,  // "android_id" du téléphone
                        p = pageName,
                        s2 = 41, // entier fixe
                        authentication = authentication, // Etat d'authentification utilisateur
                        identifiedVisitor = identifiedVisitor, // ID utilisateur
                        originArea = originArea, // Position de l’internaute dans le site, en fonction de sa navigation précédente
                        visitorMode = loginManager.config.visitorMode.label,
                        visitorConsent = loginManager.config.visitorMode.visitorConsent
                    )
                }
            }
        }
    }

    companion object
}
