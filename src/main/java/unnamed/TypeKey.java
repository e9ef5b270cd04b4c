/*
 * Value key that pairs a class with an annotation type. Equality and hashing use both parts.
 * ofType uses a private marker annotation, so two unannotated keys for the same class are equal
 * but never equal a key with a real annotation. toString prints only the class name for such keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;

public final class TypeKey<T> {

    private final Class<? extends Annotation> annotationType;
    private final Class<T> type;

    public TypeKey(Class<? extends Annotation> annotationType, Class<T> type) {
        this.annotationType = annotationType;
        this.type = type;
    }

    @NonNull
    public static <T> TypeKey<T> of(Class<? extends Annotation> annotationType, Class<T> type) {
        return new TypeKey<>(annotationType, type);
    }

    @NonNull
    public static <T> TypeKey<T> ofType(Class<T> type) {
        return new TypeKey<>(NoAnnotation.class, type);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact TypeKey class; a null argument is rejected here.
        if (other == null || TypeKey.class != other.getClass()) {
            return false;
        }

        TypeKey<?> key = (TypeKey<?>) other;
        if (!this.type.equals(key.type)) {
            return false;
        }
        return this.annotationType.equals(key.annotationType);
    }

    @Override
    public int hashCode() {
        // Combines both parts, so keys that are equal under equals always get equal hashes.
        return (this.type.hashCode() * 31) + this.annotationType.hashCode();
    }

    @Override
    public String toString() {
        if (this.annotationType == NoAnnotation.class) {
            return this.type.getName();
        }

        // Annotated keys print as "@", then the annotation's class name, a space, and the type's
        // name.
        return "@" + this.annotationType.getName() + " " + this.type.getName();
    }

    private @interface NoAnnotation {
    }
}
