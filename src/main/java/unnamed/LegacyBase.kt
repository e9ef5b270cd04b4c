/*
 * An internal, open subclass of SequenceKt that adds no members.
 */
package unnamed

internal open class LegacyBase : SequenceKt()
