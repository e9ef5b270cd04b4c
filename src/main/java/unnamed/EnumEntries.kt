/*
 * A read-only list of an enum's constants that adds no members.
 */
package unnamed

interface EnumEntries<E : Enum<E>> : List<E>
