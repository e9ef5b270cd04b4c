/*
 * A singleton whose toString returns the same text as Kotlin's Unit.
 */
package unnamed

internal object UnitValue {
    override fun toString(): String = "kotlin.Unit"
}
