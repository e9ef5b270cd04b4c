/*
 * Encodes a LateralMenuResponse to a JSON string and back with one shared, tolerant Json setup.
 */
package fr.telrobex.common.data.repositories.local.converters

import fr.telrobex.common.data.models.LateralMenuResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class LateralMenuConverter {

    internal val json = Json { configureJson() }

    fun fromLateralMenuResponse(lateralMenuResponse : LateralMenuResponse) : String = json.encodeToString(lateralMenuResponse)

    fun toLateralMenuResponse(lateralMenuResponseString : String) : LateralMenuResponse = json.decodeFromString(lateralMenuResponseString)

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
        // A null for a non-null property or an unknown enum value falls back to the property
        // default.
        coerceInputValues = true
        isLenient = true
        encodeDefaults = true
        // Null properties are omitted on encode, and missing nullable ones decode as null.
        explicitNulls = false
    }
}
