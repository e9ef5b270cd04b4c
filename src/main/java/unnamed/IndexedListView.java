/*
 * Index-based iterator over an ElementList, sized from the list at construction and starting at
 * position i.
 */
package unnamed;

final class IndexedListView extends AbstractIndexedListIterator {

    private final ElementList list;

    IndexedListView(ElementList list, int i) {
        super(list.size(), i);
        this.list = list;
    }

    @Override
    protected final Object elementAt(int i) {
        return this.list.get(i);
    }

}
