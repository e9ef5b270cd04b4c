/*
 * Names a member by its name plus a descriptor string. Equality and hashing use both parts, and
 * the string form joins them directly: name "get" with descriptor "()I" gives "get()I".
 */
package unnamed;

public final class MemberSignature2 extends AbstractSignature {
    private final String descriptor;
    private final String name;

    public MemberSignature2(String name, String descriptor) {
        super(null);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        this.name = name;
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return this.descriptor;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemberSignature2)) {
            return false;
        }
        MemberSignature2 memberSignature2 = (MemberSignature2) other;
        if (!Intrinsics.areEqual(this.name, memberSignature2.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.descriptor, memberSignature2.descriptor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31*name.hashCode() + descriptor.hashCode(). Both fields are checked non-null
        // in the constructor, and objects that are equal always hash the same.
        return (this.name.hashCode() * 31) + this.descriptor.hashCode();
    }

    @Override
    public String toString() {
        return getName() + getDescriptor();
    }
}
