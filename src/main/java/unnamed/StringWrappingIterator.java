/*
 * Wraps an iterator, forwarding hasNext and turning each element into a JsString; a non-String
 * element throws ClassCastException.
 */
package unnamed;

import java.util.Iterator;

final class StringWrappingIterator implements Iterator {

    final Iterator delegate;

    StringWrappingIterator(Iterator iterator) {
        delegate = iterator;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new JsString((String) delegate.next());
    }
}
