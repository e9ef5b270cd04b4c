package unnamed

import fr.telrobex.login.core.data.libs.gson.GsonUtils

/**
 * Decodes a JSON text into an instance of a class, with the login module's Gson. No file defined
 * it; written from its caller (`NetworkResponse.failure`, which decodes an error body). A null
 * text gives null.
 */
class JsonDecoder private constructor() {
    fun <T> decode(type: Class<T>, json: String?): T? = json?.let { GsonUtils.gson.fromJson(it, type) }

    companion object {
        val instance: JsonDecoder = JsonDecoder()
    }
}
