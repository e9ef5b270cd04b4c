/*
 * Process-wide lookup of services by name in a concurrent map; unknown names give null.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ServiceRegistry {
    private val registry = ConcurrentHashMap<String, RegisteredService>()

    fun findByName(name: String): RegisteredService? {
        return registry[name]
    }
}
