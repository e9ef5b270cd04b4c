/*
 * A serializable event identified only by its name, because equality and hashing both use name
 * alone.
 */
package unnamed

import java.io.Serializable

class Event2(
    val name: String
) : Serializable {
    companion object

    override fun equals(other: Any?): Boolean {
        return (other as? Event2)?.let { it.name == name } ?: false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "Event(name=$name)"
    }
}
