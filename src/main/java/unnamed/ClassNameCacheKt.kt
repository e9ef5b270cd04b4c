/*
 * Memoizes each class's name in a shared map, filled on first lookup.
 */
package unnamed

import kotlin.reflect.KClass

private val cache: MutableMap<KClass<*>, String> = PlatformTools.createMap()

/**
 * A miss calls computeName, which stores the name for later calls.
 */
fun KClass<*>.getCachedName(): String = cache[this] ?: computeName()

fun KClass<*>.computeName(): String {
    val name = PlatformTools.getClassName(this)
    cache[this] = name
    return name
}
