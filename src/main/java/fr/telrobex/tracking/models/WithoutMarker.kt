/*
 * Builds tracking markers that have no target page. Each subtype supplies front page properties.
 * Reading pageContextualProperties merges them with the origin page and page type held in
 * PianoInMemorySharedStorage, then stores the current page as the new origin. That storage is
 * shared and written on every read, so the order in which markers are read decides which origin
 * each one reports, and reading the same marker twice can change its result.
 * allContextualProperties builds on pageContextualProperties and adds user properties.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap

sealed class WithoutMarker(
    private val pianoFrontPageContextualProperties: PianoFrontPageContextualProperties,
    private val slugify: Boolean = true
) : TemplatePage() {

    /**
     * Resets the storage shared by every marker, which also holds the origin values that
     * pageContextualProperties reads.
     */
    fun clearMemory() {
        PianoInMemorySharedStorage.clearData()
    }

    /**
     * Recomputed on each access through buildAdditionalProperties, which WithAdditionalProperties
     * overrides.
     */
    override val allAdditionalProperties: Map<String, Any>
        get() = buildAdditionalProperties()

    /**
     * Slugifies the whole map after adding user properties, whatever the slugify flag. Because it
     * reads pageContextualProperties, it also triggers the origin update below.
     */
    override val allContextualProperties: Map<String, Any>
        get() = pageContextualProperties.addPianoUserContextualProperties().toPersistentMap().slugify()

    override val pageContextualProperties: Map<String, Any>
        get() = buildContextualProperties()
                    .toPersistentMap()
                    .plusIfNotNull(PianoContextKeys.PAGE.value, pianoFrontPageContextualProperties.page)
                    .plusIfNotNull(PianoContextKeys.PAGE_TYPE.value, pianoFrontPageContextualProperties.pageType)
                    .plusIfNotNull(PianoContextKeys.ORIGIN_PAGE.value, PianoInMemorySharedStorage.pageOrigin)
                    .plusIfNotNull(
                            PianoContextKeys.ORIGIN_PAGE_TYPE.value,
                            PianoInMemorySharedStorage.pageOriginType
                    )
                    .apply {
                        // The previous-origin update calls run only when the page differs from the
                        // stored origin, so reading a marker for the same page again skips them.
                        if (pianoFrontPageContextualProperties.page != PianoInMemorySharedStorage.pageOrigin) {
                            PianoInMemorySharedStorage.updatePreviousPageOrigin()
                            PianoInMemorySharedStorage.updatePreviousPageOriginType()
                        }

                        // Written after the map is built, so this marker reports the earlier
                        // origin. With origin "home" and page "article", the map holds origin
                        // "home" and the storage then holds "article" for the next marker.
                        PianoInMemorySharedStorage.pageOrigin = pianoFrontPageContextualProperties.page
                        PianoInMemorySharedStorage.pageOriginType = pianoFrontPageContextualProperties.pageType
                    }.let { if (slugify) it.slugify() else it }

    /**
     * Permet de créer un marker sans page cible
     * @param pianoFrontPageContextualProperties - Permet de connaitre la page central correspondante au marker Piano
     * @param slugify - Active ou désactive le slugify pour ce marker
     */
    data class Default(
        private val pianoFrontPageContextualProperties: PianoFrontPageContextualProperties,
        private val slugify: Boolean = true,
    ) : WithoutMarker(
            pianoFrontPageContextualProperties,
            slugify
    ) {

        companion object {
            /**
             * Permet de construire un marker complet, grâce à la page contextuelle, sans page cible
             * @param pianoContextValue - Permet de connaitre la page central correspondante au marker Piano
             * @param slugify - Active ou désactive le slugify pour ce marker
             */
            fun buildMarker(
                pianoContextValue: PianoContextValues,
                slugify: Boolean = true,
            ): Default =
                    Default(
                            pianoFrontPageContextualProperties = pianoContextValue.pageProperties,
                            slugify = slugify,
                    )

            /**
             * Permet de construire un marker sans page cible dont la page contextuelle n'est pas
             * contrôlée
             * @param pianoContextValue - Permet de connaitre la page central correspondante au marker Piano
             * @param page - Valeur 'page' libre
             */
            fun buildMarkerWithDynamicPage(
                    pianoContextValue: PianoContextValues,
                    page: String?,
            ): Default {
                // A null page keeps the controlled page properties; otherwise only page is
                // replaced, so page "live" gives a copy with page "live". Slugify stays at its
                // default of true.
                val pageProperties = pianoContextValue.pageProperties
                return Default(
                        pianoFrontPageContextualProperties = page?.let { pageProperties.copy(page = it) }
                                ?: pageProperties
                )
            }
        }
    }

    /**
     * Adds caller-supplied properties to the additional map. The slugify flag reaches the parent
     * too, so it also governs the contextual properties.
     */
    data class WithAdditionalProperties(
        private val pianoFrontPageContextualProperties: PianoFrontPageContextualProperties,
        private val frontAdditionalProperties: Map<String, Any>?,
        private val slugify: Boolean = true,
    ) :
            WithoutMarker(pianoFrontPageContextualProperties, slugify) {

        override fun buildAdditionalProperties(): Map<String, Any> =
                additionalProperties
                        .plusIfNotNull(frontAdditionalProperties)
                        .let { propertiesList ->
                            if (slugify) propertiesList.slugify() else propertiesList
                        }

        companion object {
            /**
             * Medium, offer, platform and campaign are fixed values, so they appear whatever the
             * arguments; content, id and date go through plusIfNotNull.
             */
            fun buildNotificationProperties(
                    content: String? = null,
                    id: String? = null,
                    date: String? = null
            ): Map<String, Any> = persistentMapOf<String, Any>()
                    .plusIfNotNull(PianoNotificationKeys.SRC_PUSH.value, content)
                    .plusIfNotNull(PianoNotificationKeys.SRC_MEDIUM.value, 12)
                    .plusIfNotNull(PianoNotificationKeys.SRC_OFFER.value, 1)
                    .plusIfNotNull(PianoNotificationKeys.SRC_PLATFORM.value, 23)
                    .plusIfNotNull(PianoNotificationKeys.SRC_CAMPAIGN.value, "Push notification")
                    .plusIfNotNull(PianoNotificationKeys.SRC_ID_PUSH.value, id)
                    .plusIfNotNull(PianoNotificationKeys.SRC_DATE_HEURE_OUVERTURE.value, date)
        }
    }
}
