/*
 * Holds one header parameter whose equality and hash ignore the case of name and value, while
 * escapeValue affects neither.
 */
package unnamed

class HeaderValueParam(internal val name: String, internal val value: String, private val escapeValue: Boolean) {

    constructor(name: String, value: String) : this(name, value, false)

    override fun equals(other: Any?) =
        other is HeaderValueParam && other.name.equals(name, true) && other.value.equals(value, true)

    override fun hashCode(): Int {
        var result: Int = name.lowercase().hashCode()
        // Because this adds to result, the hash is 32 times the lowercased name's hash plus the
        // lowercased value's hash, wrapping on Int overflow.
        result += 31 * result + value.lowercase().hashCode()
        return result
    }

    override fun toString(): String =
        "HeaderValueParam(name=$name, value=$value, escapeValue=$escapeValue)"
}
