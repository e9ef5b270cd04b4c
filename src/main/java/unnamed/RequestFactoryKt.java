/*
 * Builds JavaTypeAttributes for a type usage, turning an optional error type parameter into a
 * one-element set or null. createRequestWithDefaults resets each argument whose bit is set in the
 * mask to false or null, then delegates to createRequest.
 */
package unnamed;

import java.util.Set;

/**
 * Creates type attributes.
 */
public final class RequestFactoryKt {

  public static final JavaTypeAttributes createRequest(
      TypeUsage $this$createRequest,
      boolean isForAnnotationParameter,
      boolean isForAnnotationParameterOnTop,
      TypeParameter errorTypeParameterForBoundsConstruction) {
    Intrinsics.h($this$createRequest, "<this>");

    Set<TypeParameter> set = errorTypeParameterForBoundsConstruction != null ? SetFactory.setOf(errorTypeParameterForBoundsConstruction) : null;
    // The two boolean flags reach the constructor with isForAnnotationParameterOnTop first.
    return new JavaTypeAttributes($this$createRequest, null, isForAnnotationParameterOnTop, isForAnnotationParameter, set, null, 34, null);
  }

  public static JavaTypeAttributes createRequestWithDefaults(
      TypeUsage typeUsage,
      boolean isForAnnotationParameter,
      boolean isForAnnotationParameterOnTop,
      TypeParameter errorTypeParameterForBoundsConstruction,
      int defaultsMask,
      Object marker) {
    // For mask 5, bits 1 and 4 reset isForAnnotationParameter and the error parameter, while
    // isForAnnotationParameterOnTop keeps the caller's value.
    if ((defaultsMask & 1) != 0) {
      isForAnnotationParameter = false;
    }

    if ((defaultsMask & 2) != 0) {
      isForAnnotationParameterOnTop = false;
    }

    if ((defaultsMask & 4) != 0) {
      errorTypeParameterForBoundsConstruction = null;
    }

    return createRequest(typeUsage, isForAnnotationParameter, isForAnnotationParameterOnTop, errorTypeParameterForBoundsConstruction);
  }
}
