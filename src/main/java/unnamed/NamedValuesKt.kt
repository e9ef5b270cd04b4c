/*
 * Wraps a name or a label unchanged in a StringValue; the two functions do the same thing.
 */
package unnamed

fun fromName(name: String) = StringValue(name)

fun fromLabel(name: String) = StringValue(name)
