/*
 * Ties serial descriptors to a captured class and uses that class to look up a contextual
 * serializer in a module.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KClass

fun SerialDescriptor.capturedKClass(): KClass<*>? {
    // Unwraps WrappedDescriptor layers recursively until a ContextDescriptor gives its class; any
    // other descriptor gives null.
    return when (this) {
        is ContextDescriptor -> kClass
        is WrappedDescriptor -> original.capturedKClass()
        else -> null
    }
}

fun SerializersModule.resolveDescriptor(descriptor: SerialDescriptor): SerialDescriptor? {
    val kClass = descriptor.capturedKClass()
    // Null when no class was captured or the module has no contextual serializer for it.
    return kClass?.let { getContextual(it)?.descriptor }
}

fun SerialDescriptor.wrapWithContext(context: KClass<*>): SerialDescriptor {
    return ContextDescriptor(this, context)
}
