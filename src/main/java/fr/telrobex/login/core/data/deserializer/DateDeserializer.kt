package fr.telrobex.login.core.data.deserializer

import java.lang.reflect.Type
import java.util.Date
import unnamed.ld6
import unnamed.md6
import unnamed.od6

/**
 * Any failure reading the value, such as a non-numeric string, yields null instead of throwing.
 */
internal object DateDeserializer : md6<Date> {
    override fun deserialize(json: od6?, typeOfT: Type?, context: ld6?): Date? {
        val timestamp = try {
            json?.k()?.m()
        } catch (e: Exception) {
            null
        }
        // the timestamp is in seconds
        return timestamp?.toLong()?.let { Date(it * 1000) }
    }
}
