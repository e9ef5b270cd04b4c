/*
 * Three classifier kinds, each wrapping one value. Equality requires the same subclass and the
 * same value. A ClassName and a TypeAliasName with the same text are therefore unequal, even
 * though their hash codes match.
 */
package unnamed

/**
 * Identifies a type's classifier: a class, a type alias or a type parameter.
 */
sealed class Classifier {
    class ClassName(private val name: String) : Classifier() {
        /**
         * The hash uses only the name, so it collides with a TypeAliasName of the same text;
         * equals still tells them apart.
         */
        override fun equals(other: Any?): Boolean = other is ClassName && name == other.name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = "Class(name=$name)"
    }

    class TypeAliasName(private val name: String) : Classifier() {
        override fun equals(other: Any?): Boolean = other is TypeAliasName && name == other.name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = "TypeAlias(name=$name)"
    }

    /**
     * Identified by an Int id rather than a name, so it never equals the name-based kinds.
     */
    class TypeParameterId(private val typeParameterId: Int) : Classifier() {
        override fun equals(other: Any?): Boolean =
            other is TypeParameterId && typeParameterId == other.typeParameterId

        override fun hashCode(): Int = typeParameterId.hashCode()
        override fun toString(): String = "TypeParameter(id=$typeParameterId)"
    }
}
