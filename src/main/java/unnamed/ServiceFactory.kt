/*
 * Declares a factory that exposes a priority and a name and creates a yk7 from a list of
 * factories, possibly returning null.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

/**
 * Factory interface for service creation
 */
interface ServiceFactory {
    val priority: Int
    
    val name: String
    
    /**
     * Java callers must handle these reflective checked exceptions.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun createService(allFactories: List<ServiceFactory>): yk7?
}
