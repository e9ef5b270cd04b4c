/*
 * Provides the reading half of polymorphic Gson deserialization. A subclass supplies a base class
 * and a map from "type" labels to concrete classes. For the base class, create returns an adapter
 * that parses the element, reads its "type" string, and passes the whole tree to the adapter for
 * the mapped class. For any other class, create returns null.
 */
package fr.telrobex.common.data.adapters

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

abstract class AbstractTypeAdapterFactory : TypeAdapterFactory {

    abstract fun getBaseType(): Class<*>
    abstract fun getLabelToSubType(): Map<String, Class<*>>

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // The match must be exact, so requesting a subclass such as a mapped concrete type skips
        // this factory. Because of that, the delegate lookups below do not recurse into it.
        if (type.rawType != getBaseType()) {
            return null
        }

        // getDelegateAdapter skips this factory and returns the next adapter Gson would pick for
        // each mapped class. The map is rebuilt on every create call.
        val labelToDelegate = getLabelToSubType().mapValues { (_, model) ->
            gson.getDelegateAdapter(this, TypeToken.get(model))
        }

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                throw JsonParseException("Current factory cannot serialize ")
            }

            override fun read(reader: JsonReader): T? {
                val jsonElement = Streams.parse(reader)
                // JSON null yields null without looking for a label.
                if (jsonElement.isJsonNull) return null
                // A non-object element fails the cast. An object without a "type" field throws
                // JsonParseException.
                val label = (jsonElement as JsonObject)[TYPE]?.asString
                    ?: throw JsonParseException("cannot deserialize object because it does not define a field named $TYPE")

                // A label missing from the map yields a null result, not an error.
                val delegate = labelToDelegate[label] ?: return null

                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(jsonElement) as T
            }
        }
    }

    companion object {
        // Field holding the subtype label in the serialized object
        private const val TYPE = "type"
    }
}
