// Part of the stand-in server (see StandInServer.kt): the data set, read from the JSON files of one
// folder. Each file is one branch of a tree named after it ("items.json" -> "items/..."); an object
// {"$ref": "items/videos/1001"} stands for the node at that path, "{{base}}" in a text for the
// server's base URL, so that the files state each thing once and links lead back to the server, and
// "{{today+N}}" ("{{today-N}}") for the epoch second of the server's today (00:00 UTC) N days on,
// so that dates such as the videos' replay windows stay around the day the server runs, and
// "{{now+N}}" ("{{now-N}}") for the epoch second of the server's now N minutes on, for what is on air.
package fr.telrobex.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

class DataSet(dir: File, private val baseUrl: () -> String) {

    private val root = JsonObject().apply {
        val files = dir.listFiles { f -> f.name.endsWith(".json") }
            ?: throw IllegalArgumentException("No data set in ${dir.absolutePath}")
        files.sortedBy { it.name }.forEach { add(it.name.removeSuffix(".json"), JsonParser.parseString(it.readText())) }
    }

    /** The node at [path] ("pages/channel/canal-1"), references expanded, or null. */
    fun get(path: String): JsonElement? = raw(path)?.let { resolve(it, 0) }

    /** The entries of the object at [path], references expanded. */
    fun entries(path: String): List<Pair<String, JsonObject>> =
        (raw(path) as? JsonObject)?.entrySet()?.map { it.key to resolve(it.value, 0).asJsonObject }.orEmpty()

    /** The items of every kind under "items", for look-ups across kinds. */
    fun allItems(): List<Pair<String, JsonObject>> =
        (raw("items") as? JsonObject)?.keySet()?.flatMap { kind -> entries("items/$kind").map { kind to it.second } }.orEmpty()

    private fun raw(path: String): JsonElement? =
        path.split('/').fold(root as JsonElement?) { node, key ->
            when (node) {
                is JsonObject -> node.get(key)
                is JsonArray -> key.toIntOrNull()?.takeIf { it in 0 until node.size() }?.let { node[it] }
                else -> null
            }
        }

    private fun resolve(node: JsonElement, depth: Int): JsonElement {
        check(depth < MAX_DEPTH) { "References nest deeper than $MAX_DEPTH" }
        return when {
            node is JsonObject && node.has(REF) -> {
                val target = raw(node[REF].asString) ?: error("Unresolved reference ${node[REF].asString}")
                resolve(target, depth + 1)
            }
            node is JsonObject -> JsonObject().also { copy ->
                node.entrySet().forEach { (key, value) -> copy.add(key, resolve(value, depth)) }
            }
            node is JsonArray -> JsonArray().also { copy -> node.forEach { copy.add(resolve(it, depth)) } }
            node is JsonPrimitive && node.isString && node.asString.contains(BASE) ->
                JsonPrimitive(node.asString.replace(BASE, baseUrl()))
            node is JsonPrimitive && node.isString && TODAY.containsMatchIn(node.asString) ->
                JsonPrimitive(node.asString.replace(TODAY) { today(it.groupValues[1].toLong()).toString() })
            node is JsonPrimitive && node.isString && NOW.containsMatchIn(node.asString) ->
                JsonPrimitive(node.asString.replace(NOW) { (Instant.now().epochSecond + 60 * it.groupValues[1].toLong()).toString() })
            node is JsonNull -> JsonNull.INSTANCE
            else -> node
        }
    }

    private companion object {
        const val REF = "\$ref"
        const val BASE = "{{base}}"
        const val MAX_DEPTH = 8
        val TODAY = Regex("""\{\{today([+-]\d+)}}""")
        val NOW = Regex("""\{\{now([+-]\d+)}}""")

        fun today(days: Long) = LocalDate.now(ZoneOffset.UTC).plusDays(days).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
    }
}

fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

fun jsonArray(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

fun jsonObject(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (key, value) ->
        when (value) {
            null -> add(key, JsonNull.INSTANCE)
            is JsonElement -> add(key, value)
            is String -> addProperty(key, value)
            is Number -> addProperty(key, value)
            is Boolean -> addProperty(key, value)
            else -> addProperty(key, value.toString())
        }
    }
}
