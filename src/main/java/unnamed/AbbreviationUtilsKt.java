/*
 * Helpers for abbreviated types and for not-nullable versions of types. abbreviatedClassOf refines
 * a type and returns it only when it is an AbbreviatedType, and abbreviatedTypeOf and
 * isAbbreviatedType build on the same check. makeNotNullable and makeNotNullableAbbreviated try
 * three results in order. First comes a DefinitelyNotNullType. For an intersection type, the next
 * is a rebuilt intersection whose supertypes have been made not-nullable. Last is the type itself
 * marked not nullable. The middle step calls makeNotNullableDefault again on each supertype that
 * needs it, so the two paths recurse through each other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class AbbreviationUtilsKt {
    public static final AbbreviatedType abbreviatedClassOf(KotlinType kotlinType) {
        // Refinement runs before the check, so an abbreviation is found only on the refined type.
        SimpleTypeBase refine = kotlinType.refine();
        if (refine instanceof AbbreviatedType) {
            return (AbbreviatedType) refine;
        }
        return null;
    }

    public static final SimpleType abbreviatedTypeOf(KotlinType kotlinType) {
        AbbreviatedType abbrClass = abbreviatedClassOf(kotlinType);
        // Null from abbreviatedClassOf propagates, so callers get null for any non-abbreviated
        // type.
        if (abbrClass != null) {
            return abbrClass.getAbbreviation();
        }
        return null;
    }

    public static final boolean isAbbreviatedType(KotlinType kotlinType) {
        boolean result;
        SimpleTypeBase refine = kotlinType.refine();
        if (refine instanceof AbbreviatedType) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private static final IntersectionType stripAbbreviations(IntersectionType intersectionType) {
        Iterable<KotlinType> $this$map$iv = (Iterable) intersectionType.getSupertypes();
        Collection destination$iv$iv = new ArrayList(CollectionUtils.collectionSizeOrDefault($this$map$iv, 10));
        // Tracks whether any supertype changed. If none did, the method returns null, so
        // expandedFlexibleType yields null and the caller falls back to plain nullability.
        boolean wasModified = false;
        for (KotlinType supertype : $this$map$iv) {
            if (TypeNullability.needsNotNull(supertype)) {
                // Mask 1 sets the flag to false, so each supertype takes the default path of
                // makeNotNullable.
                supertype = makeNotNullableDefault(supertype.refine(), false, 1, null);
                wasModified = true;
            }
            destination$iv$iv.add(supertype);
        }
        if (!wasModified) {
            return null;
        }
        KotlinType newAlternative = intersectionType.getAlternative();
        // The alternative may be null and then stays null; otherwise it gets the same not-null
        // treatment as the supertypes.
        if (newAlternative != null && TypeNullability.needsNotNull(newAlternative)) {
            newAlternative = makeNotNullableDefault(newAlternative.refine(), false, 1, null);
        }
        return new IntersectionType(destination$iv$iv).withAlternative(newAlternative);
    }

    public static final SimpleTypeBase makeNotNullable(SimpleTypeBase $this$makeNotNullable, boolean userDefinedNullabilityForJavaTypeParameterOrIntersection) {
        // First choice: a non-null result from DefinitelyNotNullType.create is returned as is.
        SimpleTypeBase userDefinedNullabilityForJavaTypeParameterOrIntersection2 = DefinitelyNotNullType.Companion.create(DefinitelyNotNullType.DEFAULT_MODE, $this$makeNotNullable, userDefinedNullabilityForJavaTypeParameterOrIntersection, false, 4, null);
        if (userDefinedNullabilityForJavaTypeParameterOrIntersection2 != null) {
            return userDefinedNullabilityForJavaTypeParameterOrIntersection2;
        }
        // Second choice, reached only for intersection types in which at least one supertype
        // needed a change.
        userDefinedNullabilityForJavaTypeParameterOrIntersection2 = expandedFlexibleType($this$makeNotNullable);
        if (userDefinedNullabilityForJavaTypeParameterOrIntersection2 != null) {
            return userDefinedNullabilityForJavaTypeParameterOrIntersection2;
        }
        return $this$makeNotNullable.makeNullableAsSpecified(false);
    }

    // Bit 0 of the mask selects the default flag value.
    public static SimpleTypeBase makeNotNullableDefault(SimpleTypeBase $this$makeNotNullable, boolean userDefinedNullabilityForJavaTypeParameterOrIntersection, int mask, Object marker) {
        // Example: mask 1 with flag true yields false, while mask 0 keeps true. The marker
        // argument is not read.
        if ((mask & 1) != 0) {
            userDefinedNullabilityForJavaTypeParameterOrIntersection = false;
        }
        return makeNotNullable($this$makeNotNullable, userDefinedNullabilityForJavaTypeParameterOrIntersection);
    }

    private static final SimpleType expandedFlexibleType(KotlinType kotlinType) {
        UnwrappedType unwrappedTypeToUse = kotlinType.unwrap();
        // Anything other than an intersection type yields null here.
        IntersectionType enhancedType = unwrappedTypeToUse instanceof IntersectionType ? (IntersectionType) unwrappedTypeToUse : null;
        if (enhancedType == null) {
            return null;
        }
        IntersectionType intersectionType = stripAbbreviations(enhancedType);
        return (SimpleType) (intersectionType != null ? intersectionType.createSimpleType() : null);
    }

    public static final SimpleType makeNotNullableAbbreviated(SimpleType $this$makeNotNullableAbbreviated, boolean userDefinedNullabilityForJavaTypeParameterOrIntersection) {
        SimpleType userDefinedNullabilityForJavaTypeParameterOrIntersection2 = DefinitelyNotNullType.Companion.create(DefinitelyNotNullType.DEFAULT_MODE, $this$makeNotNullableAbbreviated, userDefinedNullabilityForJavaTypeParameterOrIntersection, false, 4, null);
        if (userDefinedNullabilityForJavaTypeParameterOrIntersection2 != null) {
            return userDefinedNullabilityForJavaTypeParameterOrIntersection2;
        }
        userDefinedNullabilityForJavaTypeParameterOrIntersection2 = expandedFlexibleType((KotlinType) $this$makeNotNullableAbbreviated);
        // Same order as makeNotNullable, with the simple-type variant of the final fallback.
        return userDefinedNullabilityForJavaTypeParameterOrIntersection2 != null ? userDefinedNullabilityForJavaTypeParameterOrIntersection2 : $this$makeNotNullableAbbreviated.makeNullableAsSpecifiedSimple(false);
    }

    // Bit 0 of the mask selects the default flag value.
    public static SimpleType makeNotNullableAbbreviatedDefault(SimpleType simpleType, boolean userDefinedNullability, int mask, Object marker) {
        if ((mask & 1) != 0) {
            userDefinedNullability = false;
        }
        return makeNotNullableAbbreviated(simpleType, userDefinedNullability);
    }

    public static final SimpleType createAbbreviatedType(SimpleType $this$createAbbreviatedType, SimpleType simpleType) {
        // A compatible type is returned unchanged instead of being wrapped with the second type.
        if (TypeCompatibility.isCompatible($this$createAbbreviatedType)) {
            return $this$createAbbreviatedType;
        }
        return new AbbreviatedType($this$createAbbreviatedType, simpleType);
    }

    public static final NullableSimpleType makeNullable(NullableSimpleType $this$makeNullable) {
        // Copies the constructor, unwrapped type, nullability mark, member scope and attributes
        // into a new instance, passing true as the final argument.
        return new NullableSimpleType(
                $this$makeNullable.getConstructor(),
                $this$makeNullable.unwrap(),
                $this$makeNullable.isMarkedNullable(),
                $this$makeNullable.getMemberScope(),
                $this$makeNullable.getAttributes(),
                true
        );
    }
}
