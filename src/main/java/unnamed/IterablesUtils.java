/*
 * Helpers for reading and filtering any Iterable that take a faster path when the argument is a
 * List, a Collection or a random-access list, and otherwise fall back to IteratorUtils on its
 * iterator. removeIf on a random-access list compacts it in place in one pass; if the list refuses
 * element writes, it switches to removing elements one at a time.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public final class IterablesUtils {
    public static <T> boolean allMatch(Iterable<T> iterable, Predicate2<? super T> predicate) {
        return IteratorUtils.allMatch(iterable.iterator(), predicate);
    }

    /**
     * Collections are used directly; other iterables are first drained into a list so toArray can
     * work on them.
     */
    private static <E> Collection<E> toCollection(Iterable<E> iterable) {
        return (iterable instanceof Collection)
                ? (Collection<E>) iterable
                : IteratorToList.toList(iterable.iterator());
    }

    public static <T> T firstOrDefault(Iterable<? extends T> iterable, T t) {
        return IteratorUtils.firstOrDefault(iterable.iterator(), t);
    }

    /**
     * A List is read by index after an explicit empty check that throws NoSuchElementException;
     * other iterables walk their iterator.
     */
    public static <T> T last(Iterable<T> iterable) {
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return lastOf(list);
        }
        return IteratorUtils.last(iterable.iterator());
    }

    /**
     * An empty Collection returns the default without creating an iterator, and a non-empty List
     * returns its last element by index.
     */
    public static <T> T lastOrDefault(Iterable<? extends T> iterable, T t) {
        if (iterable instanceof Collection) {
            if (((Collection<?>) iterable).isEmpty()) {
                return t;
            }
            if (iterable instanceof List) {
                return lastOf((List<T>) iterable);
            }
        }
        return IteratorUtils.lastOrDefault(iterable.iterator(), t);
    }

    private static <T> T lastOf(List<T> list) {
        return list.get(list.size() - 1);
    }

    public static <T> T onlyElement(Iterable<T> iterable) {
        return IteratorUtils.onlyElement(iterable.iterator());
    }

    public static <T> boolean removeIf(Iterable<T> iterable, Predicate2<? super T> predicate) {
        if ((iterable instanceof RandomAccess) && (iterable instanceof List)) {
            return removeIfRandomAccess((List) iterable, PredicateAdapters.adapt(predicate));
        }
        return IteratorUtils.removeIf(iterable.iterator(), predicate);
    }

    /**
     * Read index i scans every element while write index i2 marks where the next kept element
     * goes; kept elements move down and the tail is cut off at the end. For [a, x, b, x] with x
     * matching, b is set at index 1, i ends at 4 and i2 at 2, the sublist from 2 to 4 is cleared,
     * leaving [a, b] and returning true.
     */
    private static <T> boolean removeIfRandomAccess(List<T> list, Predicate2<? super T> predicate) {
        int i = 0;
        int i2 = 0;
        while (i < list.size()) {
            T t = list.get(i);
            if (!predicate.apply(t)) {
                if (i > i2) {
                    try {
                        list.set(i2, t);
                    } catch (UnsupportedOperationException e) {
                        removeMatchingInRange(list, predicate, i2, i);
                        return true;
                    } catch (IllegalArgumentException e2) {
                        removeMatchingInRange(list, predicate, i2, i);
                        return true;
                    }
                }
                i2++;
            }
            i++;
        }
        list.subList(i2, list.size()).clear();
        return i != i2;
    }

    /**
     * First removes matching elements after i2, walking backwards so earlier indices stay valid,
     * then removes every slot from i2 minus one down to i, which by now hold only matched or
     * already copied elements; the kept element at i2 stays.
     */
    private static <T> void removeMatchingInRange(List<T> list, Predicate2<? super T> predicate, int i, int i2) {
        for (int size = list.size() - 1; size > i2; size--) {
            if (predicate.apply(list.get(size))) {
                list.remove(size);
            }
        }
        for (int i3 = i2 - 1; i3 >= i; i3--) {
            list.remove(i3);
        }
    }

    static Object[] toArray(Iterable<?> iterable) {
        return toCollection(iterable).toArray();
    }
}
