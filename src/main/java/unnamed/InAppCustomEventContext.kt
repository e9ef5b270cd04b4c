/*
 * Holds an in-app custom event id and an optional form context, and writes both into a JSON value
 * under the keys "id" and "context". Equality and hash code use both fields, and a null context
 * hashes as 0, so two instances with the same id and null contexts are equal.
 */
package unnamed

import com.urbanairship.json.JsonValue

/** In-app custom event context. */
public class InAppCustomEventContext(
    private val id: CustomEventId,
    private val context: FormEvent?,
) : EventData {

    override fun toJsonValue(): JsonValue = com.urbanairship.json.a.e(
        "id" to id,
        "context" to context,
    ).c()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppCustomEventContext) return false

        if (id != other.id) return false
        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (context?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InAppCustomEventContext(" +
            "id=" +
            id +
            ", " +
            "context=" +
            context +
            ")"
    }

    public companion object
}
