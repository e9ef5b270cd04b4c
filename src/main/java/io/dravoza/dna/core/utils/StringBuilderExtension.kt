/*
 * Builds comma-separated, JSON-style text by hand. Value appenders add a trailing comma after each
 * item, and string appenders wrap text in double quotes. deleteLastChar lets a caller strip the
 * final comma once the last item is written.
 */
package io.dravoza.dna.core.utils

import io.dravoza.dna.core.TimeRange

/**
 * Throws StringIndexOutOfBoundsException on an empty builder.
 */
internal fun StringBuilder.deleteLastChar() = deleteCharAt(length - 1)

internal fun StringBuilder.appendWithComma(argument: Double): StringBuilder {
    append(argument)
    append(',')

    return this
}

internal fun StringBuilder.appendWithComma(argument: Short): StringBuilder {
    append(argument)
    append(',')

    return this
}

internal fun StringBuilder.appendWithComma(argument: Long): StringBuilder {
    append(argument)
    append(',')

    return this
}

internal fun StringBuilder.appendWithComma(argument: Int): StringBuilder {
    append(argument)
    append(',')

    return this
}

internal fun StringBuilder.appendWithComma(argument: Boolean): StringBuilder {
    append(argument)
    append(',')

    return this
}

internal fun StringBuilder.appendEscapeStringWithComma(argument: String): StringBuilder {
    appendEscapeString(argument)
    append(',')

    return this
}

/**
 * Quotes the text verbatim without escaping; encodeAndAppend is the escaping variant.
 */
internal fun StringBuilder.appendEscapeString(argument: String): StringBuilder {
    appendEscapeString()
    append(argument)
    return appendEscapeString()
}

private fun StringBuilder.appendEscapeString() = append('"')

internal fun StringBuilder.encodeAndAppendWithComma(timeRange: TimeRange) = encodeAndAppend(timeRange).apply { append(',')}
/**
 * Writes the start and the end (start plus duration), each divided by 1000, as a quoted range;
 * startTime 1500 and duration 2000 give "1.5-3.5".
 */
internal fun StringBuilder.encodeAndAppend(timeRange: TimeRange): StringBuilder {
    appendEscapeString()
    append(timeRange.startTime / 1000.0)
    append('-')
    append((timeRange.startTime + timeRange.duration) / 1000.0)

    return appendEscapeString()
}

/**
 * Appends the specified string to this character sequence.
 * String parameter is encoded.
 *
 * @return This StringBuilder (to allow chaining)
 */
internal fun StringBuilder.encodeAndAppendWithComma(argument: CharSequence) = encodeAndAppend(argument).apply { append(',')}

internal fun StringBuilder.encodeAndAppend(argument: CharSequence): StringBuilder {
    appendEscapeString()
    for (i in 0 until argument.length) {
        val c = argument[i]
        if (c == '"' || c == '\\' || c == '/') {
            append("\\")
            append(c)
        } else if (c == '\b') {
            append("\\b")
        } else if (c == '\n') {
            append("\\n")
        } else if (c == '\r') {
            append("\\r")
        } else if (c == '\t') {
            append("\\t")
        } else if (c < ' ') {
            // Pads the hex code to four digits; 0x1f gives 0001f, which is trimmed to 001f.
            val t = "000" + Integer.toHexString(c.toInt())
            append("\\u" + t.substring(t.length - 4))
        } else {
            append(c)
        }
    }
    return appendEscapeString()
}
