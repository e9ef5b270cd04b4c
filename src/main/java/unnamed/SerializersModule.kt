/*
 * Sealed abstract contract over kotlinx.serialization types; every member is abstract, so all
 * behavior comes from subclasses in this module and package.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

sealed class SerializersModule {
    abstract fun d(): Boolean

    abstract fun dumpTo(collector: SerializersModuleCollector)

    /**
     * Type-argument serializers default to empty, letting non-generic lookups pass only the
     * KClass.
     */
    abstract fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<T>

    abstract fun <T : Any> e(
        baseClass: KClass<in T>,
        serializedClassName: String
    ): DeserializationStrategy<T>

    abstract fun <T : Any> f(
        baseClass: KClass<in T>,
        value: T
    ): SerializationStrategy<T>
}
