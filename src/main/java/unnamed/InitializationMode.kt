/*
 * Enumerates three initialization modes that carry no data or behavior.
 */
package unnamed

internal enum class InitializationMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE,
}
