/*
 * Iterates chars from first toward last by step, counting up when step is positive and down
 * otherwise, with the current value held as an Int.
 */
package unnamed

import java.util.NoSuchElementException

class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private var next = 0
    private val finalElement = last.toInt()
    private var hasNext = false

    init {
        this.hasNext = if (step > 0) first <= last else first >= last
        this.next = if (this.hasNext) first.toInt() else finalElement
    }

    override fun hasNext(): Boolean {
        return this.hasNext
    }

    override fun nextChar(): Char {
        val value: Int = next
        // Iteration stops only on a value equal to last. For 'a' to 'c' with step 1, the calls
        // return a, b, c, and a fourth call throws.
        if (value != finalElement) {
            next = step + value
        } else if (this.hasNext) {
            this.hasNext = false
        } else {
            throw NoSuchElementException()
        }
        return value.toChar()
    }
}
