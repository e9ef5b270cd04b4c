/*
 * Converts JSON into a Token for Gson. It accepts either a bare string, taken as the DRM token, or
 * an object whose four optional string fields map onto Token's fields. Any other JSON shape gives
 * null.
 */
package fr.telrobex.player.offline.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import fr.telrobex.player.webservice.model.gateway.Token
import java.lang.reflect.Type

internal class TokenDeserializer : JsonDeserializer<Token> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Token? {
        return when {
            // A plain string fills only drm, and akamai, dai and sfr stay null.
            json.isJsonPrimitive && json.asJsonPrimitive.isString -> Token(akamai = null, dai = null, drm = json.asString, sfr = null)
            json.isJsonObject -> {
                val jsonObject = json.asJsonObject
                // Only an absent key yields null here; a present value must be readable through
                // asString.
                val akamai = jsonObject.get(PROPERTY_AKAMAI)?.asString
                val drm = jsonObject.get(PROPERTY_DRM)?.asString
                val dai = jsonObject.get(PROPERTY_DAI)?.asString
                val sfr = jsonObject.get(PROPERTY_SFR)?.asString

                Token(
                    akamai = akamai,
                    drm = drm,
                    dai = dai,
                    sfr = sfr
                )
            }
            else -> null
        }
    }

    /**
     * These key names must match the JSON field names exactly, since get is case-sensitive.
     */
    companion object {
        private const val PROPERTY_AKAMAI = "akamai"
        private const val PROPERTY_DRM = "drm"
        private const val PROPERTY_DAI = "dai"
        private const val PROPERTY_SFR = "sfr"
    }
}
