/*
 * Unwraps a KotlinType to test for flexible types or read their bounds; a simple type serves as
 * its own lower and upper bound.
 */
package unnamed

fun KotlinType.asFlexibleType() = unwrap() as FlexibleType

fun KotlinType.isFlexible() = unwrap() is FlexibleType

val KotlinType.lowerBound get() = when (val type = unwrap()) {
    is FlexibleType -> type.lowerBound
    is SimpleType -> type
}

val KotlinType.upperBound get() = when (val type = unwrap()) {
    is FlexibleType -> type.upperBound
    is SimpleType -> type
}
