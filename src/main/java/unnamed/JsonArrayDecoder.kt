/*
 * Decodes an array element by element, using each position's string form as its tag and parsing it
 * back to an int in G.
 */
package unnamed

private class JsonArrayDecoder(
    json: ub6,
    private val array: ac6
) : r1(json, array) {

    private var index = -1
    private val size: Int = array.size

    override fun U(): ac6 {
        return array
    }

    override fun A(descriptor: oob, index: Int): String = index.toString()
    override fun G(tag: String): nd6 = array[tag.toInt()]

    /**
     * Starting at -1, a size-3 array yields 0, 1, 2 and then -1.
     */
    override fun decodeElementIndex(descriptor: oob): Int {
        return if (index < size - 1) {
            ++index
        } else {
            // no more elements
            -1
        }
    }
}
