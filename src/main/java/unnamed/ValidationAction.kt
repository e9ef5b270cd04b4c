/*
 * Holds an optional list of Actions parsed from JSON, with equality, hash and string form based
 * solely on that list.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue

public class ValidationAction internal constructor(
    public val actions: List<Action>?
) {

    /**
     * Requires a JSON map; each element that a.f yields for "state_actions" must be a map and is
     * parsed by Action.fromJson, while a null result leaves actions null.
     */
    @Throws(JsonException::class)
    constructor(json: JsonValue) : this(
        com.urbanairship.json.a.f(json.requireMap(), "state_actions")?.map {
            Action.fromJson(it.requireMap())
        }
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationAction) return false

        return  actions == other.actions
    }

    /**
     * A null list hashes to 0, consistent with two null lists being equal.
     */
    override fun hashCode(): Int {
        return actions.hashCode()
    }

    override fun toString(): String {
        return "ValidationAction(actions=$actions)"
    }
}
