package unnamed

import com.urbanairship.json.c

/**
 * Returns true if the string is shorter than 255 characters, otherwise false.
 */
internal fun String.isValidLength(): Boolean = isShortString()

// Size in bytes of the encoded string form of the JSON value.
internal val c.totalSize: Int
    get() = this.c().toString().toByteArray(Charsets.b).size

/**
 * Strict bound: exactly 255 characters fails. Counts UTF-16 chars, not bytes.
 */
private fun String.isShortString(): Boolean = length < 255
