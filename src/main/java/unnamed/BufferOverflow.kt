/*
 * Lists three overflow policies, SUSPEND, DROP_OLDEST and DROP_LATEST, for callers to choose from.
 */
package unnamed

public enum class BufferOverflow {

    SUSPEND,

    DROP_OLDEST,

    DROP_LATEST
}
