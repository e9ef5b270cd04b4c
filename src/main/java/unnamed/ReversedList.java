/*
 * Reversed view over another ElementList: index i maps to forward index size-1-i. Size is read
 * from the forward list on each call, so changes to that list show through. Reversing again
 * returns the original list, not a new wrapper.
 */
package unnamed;

final class ReversedList extends ElementList {

    private final transient ElementList forward;

    ReversedList(ElementList forward) {
        this.forward = forward;
    }

    /**
     * Example: with size 5, index 0 maps to 4 and index 4 maps to 0.
     */
    private final int mirrorIndex(int index) {
        return this.forward.size() - 1 - index;
    }

    @Override
    public final boolean contains(Object object) {
        return this.forward.contains(object);
    }

    @Override
    public final Object get(int index) {
        Preconditions2.checkElementIndex(index, this.forward.size(), "index");
        return this.forward.get(this.mirrorIndex(index));
    }

    @Override
    public final int indexOf(Object object) {
        // The first match in reversed order is the last match in the forward list. Example: with
        // size 5 and a last forward index of 3, the result is 1.
        int index = this.forward.lastIndexOf(object);
        return index >= 0 ? this.mirrorIndex(index) : -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        // The last match in reversed order mirrors the first forward match.
        int index = this.forward.indexOf(object);
        return index >= 0 ? this.mirrorIndex(index) : -1;
    }

    @Override
    public final ElementList reverse() {
        return this.forward;
    }

    @Override
    public final ElementList subList(int fromIndex, int toIndex) {
        Preconditions2.checkPositionIndexes(fromIndex, toIndex, this.forward.size());
        ElementList forward = this.forward;
        // Reversed range [from, to) covers forward range [size-to, size-from). Example: with size
        // 5, subList(1, 3) takes forward elements 3 and 2, in that order.
        return forward.subList(forward.size() - toIndex, this.forward.size() - fromIndex).reverse();
    }

    @Override
    public final int size() {
        return this.forward.size();
    }
}
