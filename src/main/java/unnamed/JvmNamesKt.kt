/*
 * Returns the JVM class name by casting to ClassBackedKClass.
 */
package unnamed

import kotlin.reflect.KClass

public fun KClass<*>.jvmName(): String {
    return (this as ClassBackedKClass).jClass.name
}
