/*
 * Type substitution that forwards every query to another TypeSubstitution supplied at
 * construction. Each method first rejects null arguments through Intrinsics checks and then calls
 * the delegate unchanged. The class is public and not final, so a subclass can override single
 * methods and keep the rest forwarded.
 */
package unnamed;

public class DelegatingSubstitution extends TypeSubstitution {
    private final TypeSubstitution substitution;

    public DelegatingSubstitution(TypeSubstitution substitution) {
        // Rejecting a null delegate here means no forwarding method has to check it again.
        Intrinsics.checkNotNullParameter(substitution, "substitution");
        this.substitution = substitution;
    }

    @Override
    public boolean isTrivial() {
        return this.substitution.isTrivial();
    }

    @Override
    public Annotations filterAnnotations(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        return this.substitution.filterAnnotations(annotations);
    }

    @Override
    public TypeProjection getReplacement(KotlinType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.substitution.getReplacement(key);
    }

    @Override
    public boolean isErrorType() {
        return this.substitution.isErrorType();
    }

    @Override
    public KotlinType substituteTopLevelType(KotlinType topLevelType, TypeVariance position) {
        // Both arguments are checked before the delegate runs, so a null in either one throws and
        // names that parameter.
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");
        return this.substitution.substituteTopLevelType(topLevelType, position);
    }
}
