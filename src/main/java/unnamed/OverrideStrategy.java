package unnamed;

import java.util.Collection;

/**
 * Receives the outcome of matching each descriptor: success, conflict or none found.
 * bindOverridden may be overridden to bind members differently.
 */
public abstract class OverrideStrategy {
    public abstract void onOverrideSuccess(f01 superDescriptor, f01 subDescriptor);

    public abstract void onOverrideConflict(f01 superDescriptor, f01 subDescriptor);

    public abstract void onOverrideNotFound(f01 descriptor);

    /**
     * Default behavior: just set "member's overridden" to passed "overridden".
     *
     * @param member     Overriding member.
     * @param overridden Members it overrides.
     */
    public void bindOverridden(f01 member, Collection<? extends f01> overridden) {
        m46.h(member, "member");
        m46.h(overridden, "overridden");
        member.O(overridden);
    }
}
