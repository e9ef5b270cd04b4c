package fr.telrobex.tracking.models

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

sealed class TrackingPianoEvent(
    val name: String
) {

    /**
     * Immutable map that is replaced on each change, never edited in place.
     */
    protected var additionalProperties: PersistentMap<String, Any> = persistentMapOf()

    /** Ajoute des propriétés à l'événement
     * @param properties Map<String, Any?> : Propriétés à ajouter à l'événement
     * @return Unit
     */
    fun addProperties(properties: Map<String, Any>) {
        // When a key already exists, the value passed here replaces the old one.
        this.additionalProperties = this.additionalProperties
            .putAll(properties)
    }

    /** Construit les propriétés additionnelles de l'événement
     * @return Map<String, Any?> : Propriétés additionnelles de l'événement
     */
    open fun buildAdditionalProperties(): Map<String, Any> = emptyMap()
}
