/*
 * A single Gson shared by the app's converters: HTML characters stay unescaped, and Date fields
 * are parsed through DateDeserializer.
 */
package fr.telrobex.login.core.data.libs.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fr.telrobex.login.core.data.deserializer.DateDeserializer
import java.util.Date

object GsonUtils {
    val gson: Gson = GsonBuilder().disableHtmlEscaping()
        .registerTypeAdapter(Date::class.java, DateDeserializer)
        .create()
}
