/*
 * List iterator over a fixed number of elements, with the lookup itself left to elementAt; a
 * single cursor between 0 and size drives both directions.
 */
package unnamed;

import java.util.NoSuchElementException;

abstract class IndexedListIterator extends AbstractListIterator {
  private final int size;
  private int position;

  /**
   * position may equal size, which starts the iterator at the end.
   */
  protected IndexedListIterator(int size, int position) {
    Preconditions2.checkPositionIndex(position, size, "index");
    this.size = size;
    this.position = position;
  }

  protected abstract Object elementAt(int index);

  @Override
  public final boolean hasNext() {
    return (this.position < this.size);
  }

  @Override
  public final boolean hasPrevious() {
    return (this.position > 0);
  }

  @Override
  public final Object next() {
    if (hasNext())
      return elementAt(this.position++); 
    throw new NoSuchElementException();
  }

  @Override
  public final int nextIndex() {
    return this.position;
  }

  @Override
  public final Object previous() {
    // previous pre-decrements while next post-increments: from position 2, previous returns
    // elementAt(1) and leaves position at 1, so a following next returns elementAt(1) again.
    if (hasPrevious())
      return elementAt(--this.position); 
    throw new NoSuchElementException();
  }

  @Override
  public final int previousIndex() {
    return this.position - 1;
  }
}
