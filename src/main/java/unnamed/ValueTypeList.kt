/*
 * An abstract base that pairs a string value with a list of Kotlin classes.
 */
package unnamed

import kotlin.reflect.KClass

abstract class ValueTypeList (
    val value: String,
    val kClass: List<KClass<*>>
)
