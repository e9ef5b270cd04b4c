/*
 * Wraps a reflective Type as a ResourceSource. Equality and hashing depend only on the wrapped
 * type, so two wrappers of the same Type are equal even if they are different subclasses.
 * findAnnotation returns the first annotation whose classId gives the requested name.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectJavaType : ResourceSource {
    protected abstract val javaType: Type

    override fun equals(other: Any?): Boolean = other is ReflectJavaType && javaType == other.javaType

    override fun hashCode(): Int = javaType.hashCode()

    override fun findAnnotation(fqName: Envelope): JavaAnnotation? = annotations.firstOrNull { it.classId?.asSingleFqName() == fqName }

    override fun toString(): String = "${this::class.java.name}: $javaType"

    companion object {
        /**
         * Order matters: primitive classes are caught before the array check, and any unmatched
         * Type, including plain classes and parameterized types, falls to the classifier wrapper.
         */
        fun fromType(type: Type): ReflectJavaType = when {
            type is Class<*> && type.isPrimitive -> ReflectJavaPrimitiveType(type)
            type is GenericArrayType || (type is Class<*> && type.isArray) -> ReflectJavaArray(type)
            type is WildcardType -> ReflectJavaWildcard(type)
            else -> ReflectJavaClassifierType(type)
        }
    }
}
