/*
 * Singleton visibility level that normalizes to Protected and orders itself against the other
 * levels.
 */
package unnamed;

/**
 * Visible from subclasses and from the same package.
 */
public final class ProtectedAndPackageVisibility extends Visibility2 {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    private ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public Visibility2 normalize() {
        return VisibilityLevels.Protected.INSTANCE;
    }

    /**
     * Returns 0 for itself, null (no order) for Local, 1 when
     * VisibilityLevels.Private.isVisibleFrom accepts the argument, and -1 for everything else.
     */
    @Override
    public Integer compareTo(Visibility2 visibility) {
        Checks.checkNotNullParameter(visibility, "visibility");
        if (Checks.areEqual(this, visibility)) {
            return 0;
        } else if (visibility == VisibilityLevels.Local.INSTANCE) {
            return null;
        } else if (VisibilityLevels.Private.isVisibleFrom(visibility)) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public String getInternalDisplayName() {
        // The display name keeps the protected keyword and notes the package part in an inline
        // comment.
        return "protected/*protected and package*/";
    }
}
