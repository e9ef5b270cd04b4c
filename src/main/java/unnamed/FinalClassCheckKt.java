/*
 * Treats a class as final when its modality is FINAL and it is not an enum class.
 */
package unnamed;

public final class FinalClassCheckKt {
    public static final boolean isFinalClass(ClassDescriptor2 classDescriptor) {
        Intrinsics.checkNotNullParameter(classDescriptor, "<this>");
        return classDescriptor.getModality() == Modality.FINAL && classDescriptor.getKind() != ClassKind.ENUM_CLASS;
    }
}
