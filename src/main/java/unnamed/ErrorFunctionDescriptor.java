/*
 * Acts as an error placeholder for a function that resists every attempt to change it. Its shape
 * is fixed once in the constructor and never altered afterwards. Every copy path, whether copy,
 * substitutedCopy or the builder from newCopyBuilder, hands back this same instance, so code that
 * copies or substitutes descriptors keeps receiving one shared object. User data and overridden
 * descriptors are neither stored nor returned.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class ErrorFunctionDescriptor extends FunctionDescriptorBase {
    public ErrorFunctionDescriptor(ClassDescriptor2 containingDeclaration) {
        Intrinsics.checkNotNullParameter(containingDeclaration, "containingDeclaration");
        // The name is a special name built from the error-function debug name, there are no
        // annotations, the kind is DECLARATION and the source element is NO_SOURCE.
        super(containingDeclaration, null, Annotations.Companion.getEMPTY(), Name.special(ErrorTypes.ERROR_FUNCTION.getDebugName()), CallableDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE);
        // Initialization happens once here: null for the first two arguments, empty lists for the
        // three list arguments, an error type built for a function return type, OPEN modality and
        // PUBLIC visibility; nothing later in the class changes these.
        initialize(null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(), ErrorUtils.createErrorType(ErrorKind.RETURN_TYPE_FOR_FUNCTION), Modality.OPEN, VisibilityConstants.PUBLIC);
    }

    /**
     * Beyond the null checks, the owner, substitutor, kind, name, annotations and source are
     * ignored and this is returned, so a substituted copy is the same object as the original.
     */
    @Override
    protected ReturnableDescriptor substitutedCopy(DeclarationOwner newOwner, CopyBuilder typeSubstitutor, CallableDescriptor.Kind kind, Name newName, Annotations annotations, SourceElement sourceElement) {
        Intrinsics.checkNotNullParameter(newOwner, "newOwner");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(sourceElement, "source");
        return this;
    }

    /**
     * Yields null for any key, since nothing is ever stored as user data.
     */
    @Override
    public <V> V getUserData(UserDataKey.Key<V> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    /**
     * Checks the argument for null and then discards it; overridden descriptors are never recorded
     * here.
     */
    @Override
    public void setOverriddenDescriptors(Collection<? extends CallableDescriptor> overriddenDescriptors) {
        Intrinsics.checkNotNullParameter(overriddenDescriptors, "overriddenDescriptors");
    }

    /**
     * Like substitutedCopy, this validates its arguments and returns this, so the requested
     * modality, visibility and kind never take effect.
     */
    @Override
    public FunctionDescriptor copy(DeclarationOwner newOwner, Modality modality, Visibility visibility, CallableDescriptor.Kind kind, boolean z) {
        Intrinsics.checkNotNullParameter(newOwner, "newOwner");
        Intrinsics.checkNotNullParameter(modality, "modality");
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        Intrinsics.checkNotNullParameter(kind, "kind");
        return this;
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    /**
     * Returns a new builder on each call, but every setter in it is a no-op that returns the
     * builder itself and build returns the enclosing descriptor. Setter chains therefore run
     * without error yet leave no trace.
     */
    @Override
    public CopyBuilder.Builder<FunctionDescriptor> newCopyBuilder() {
        return new CopyBuilder.Builder() {
            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setSubstitutor(TypeSubstitutor typeSubstitutor) {
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setSubstitutorForCopy(TypeSubstitutor typeSubstitutor) {
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setModality(Modality modality) {
                Intrinsics.checkNotNullParameter(modality, "modality");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setPreserveSourceElement() {
                return this;
            }

            @Override
            public CopyBuilder.Builder putUserData(UserDataKey.Key key, Object userData) {
                Intrinsics.checkNotNullParameter(key, "userDataKey");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setOriginal(CallableDescriptor callableDescriptor) {
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setDropOriginal() {
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setCopyOverrides(boolean copyOverrides) {
                return this;
            }

            @Override
            public CopyBuilder.Builder setTypeParameters(List parameters) {
                Intrinsics.checkNotNullParameter(parameters, "parameters");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setReturnType(KotlinType kotlinType) {
                Intrinsics.checkNotNullParameter(kotlinType, "type");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setName(Name name) {
                Intrinsics.checkNotNullParameter(name, "name");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setSynthesized() {
                return this;
            }

            @Override
            public CopyBuilder.Builder setValueParameters(List parameters) {
                Intrinsics.checkNotNullParameter(parameters, "parameters");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setVisibility(Visibility visibility) {
                Intrinsics.checkNotNullParameter(visibility, "visibility");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setSubstitution(TypeSubstitution typeSubstitution) {
                Intrinsics.checkNotNullParameter(typeSubstitution, "substitution");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setNoOriginal() {
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> addAnnotations(Annotations annotations) {
                Intrinsics.checkNotNullParameter(annotations, "additionalAnnotations");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setOwner(DeclarationOwner declarationOwner) {
                Intrinsics.checkNotNullParameter(declarationOwner, "owner");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setKind(CallableDescriptor.Kind kind) {
                Intrinsics.checkNotNullParameter(kind, "kind");
                return this;
            }

            @Override
            public CopyBuilder.Builder<FunctionDescriptor> setDropSubstitution() {
                return this;
            }

            // Ends every chain by handing back the outer descriptor instance rather than building
            // a copy.
            @Override
            public FunctionDescriptor build() {
                return ErrorFunctionDescriptor.this;
            }
        };
    }
}
