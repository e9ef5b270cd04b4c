/*
 * Runtime-visible annotation for classes and types that names an iq6 subtype; the default is
 * iq6::class.
 */
package unnamed

import kotlin.reflect.KClass

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class SerializeWith(val with: KClass<out iq6<*>> = iq6::class)
