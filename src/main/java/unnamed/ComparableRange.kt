/*
 * A closed range over any Comparable type whose equality and hash code treat every empty range as
 * the same value.
 */
package unnamed

open class ComparableRange<T : Comparable<T>>(override val start: T, override val endInclusive: T) : ClosedRange<T> {
  override fun hashCode(): Int {
    return if (this.isEmpty()) -1 else this.start.hashCode() * 31 + this.endInclusive.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    // Empty ranges are equal whatever their bounds: 5..1 equals 9..2, and both hash to -1.
    return other is ComparableRange<*> && (isEmpty() && other.isEmpty() || this.start == other.start && this.endInclusive == other.endInclusive)
  }

  override fun toString(): String {
    return "${this.start}..${this.endInclusive}"
  }
}
