/*
 * Iterates over two source iterators one after the other and wraps each element as a JsString.
 * Every Integer from the first iterator is returned, through toString, before any String from the
 * second is returned. hasNext is true while either source still has elements.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

final class ChainedIterator implements Iterator {

    final Iterator<Integer> firstIterator;
    final Iterator<String> secondIterator;

    ChainedIterator(MergeOwner mergeOwner, Iterator<Integer> firstIterator, Iterator<String> secondIterator) {
        this.firstIterator = firstIterator;
        this.secondIterator = secondIterator;

        Objects.requireNonNull(mergeOwner);
    }

    @Override
    public final boolean hasNext() {
        return firstIterator.hasNext() || secondIterator.hasNext();
    }

    @Override
    public final Object next() {
        // The first iterator is drained completely before the second is touched. When both are
        // exhausted, NoSuchElementException is thrown.
        if (firstIterator.hasNext()) {
            return new JsString(firstIterator.next().toString());
        } else if (secondIterator.hasNext()) {
            return new JsString(secondIterator.next());
        }

        throw new NoSuchElementException();
    }
}
