/*
 * Casts a value to this class's type if it is an instance, otherwise returns null, including for
 * null.
 */
package unnamed

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.safeCast(value: Any?): T? =
    if (isInstance(value)) value as T else null
