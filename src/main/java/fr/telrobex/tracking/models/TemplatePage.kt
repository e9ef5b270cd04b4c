package fr.telrobex.tracking.models

import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify
import kotlinx.collections.immutable.persistentMapOf

/**
 * Every page template is sent under the event name "page.display".
 */
sealed class TemplatePage : TrackingPianoEvent("page.display") {
    var pianoUserContextualProperties: PianoUserContextualProperties? = null

    /**
     * Always empty; subclasses start from it when building their own properties.
     */
    val contextualProperties: Map<String, Any> = emptyMap()

    abstract val allAdditionalProperties: Map<String, Any>

    abstract val allContextualProperties: Map<String, Any>

    abstract val pageContextualProperties: Map<String, Any>

    /**  Construit les propriétés à ajouter aux propriétés contextuelles de la page
     * @return Map<String, Any?> : Propriétés contextuelles de la page
     */
    open fun buildContextualProperties(): Map<String, Any> = emptyMap()

    /** Rajoute les informations sur l'utilisateur au context de la page
     * @receiver Map<String, Any?> : Propriétés contextuelles de la page
     * @return Map<String, Any?> : Propriétés contextuelles de la page
     */
    fun Map<String, Any>.addPianoUserContextualProperties(): Map<String, Any> =
        pianoUserContextualProperties?.let {
            // Only when user properties are set; otherwise the receiver is returned unchanged.
            // Underscores in userId become hyphens, e.g. "a_b" becomes "a-b".
            persistentMapOf<String, Any>(PianoContextKeys.SITE.value to it.site)
                .plusIfNotNull(
                    PianoContextKeys.USER_ID.value,
                    it.userId?.replace("_", "-")
                )
                .plusIfNotNull(
                    PianoContextKeys.VISITOR_LOGIN_STATUS.value,
                    it.visitorLoginStatus
                )
                .plusIfNotNull(
                    PianoContextKeys.SFR_SUPPLIER_ID.value,
                    it.sfrSupplierId
                )
                .plusIfNotNull(this@addPianoUserContextualProperties)
                .slugify()

        } ?: this

}
