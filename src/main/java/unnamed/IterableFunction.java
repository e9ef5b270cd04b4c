/*
 * Shared mapper that casts each element to CallableDescriptor and returns the descriptors it
 * overrides, as given by DescriptorUtils.getAllOverridden.
 */
package unnamed;

class IterableFunction implements Traversal.Mapper {
    public static final IterableFunction INSTANCE = new IterableFunction();

    public IterableFunction() {
    }

    @Override
    public Iterable toIterable(Object p1) {
        return DescriptorUtils.getAllOverridden((CallableDescriptor) p1);
    }
}
