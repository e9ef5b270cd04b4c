/*
 * Builds a gv8 from a new ev8 after applying block to it.
 */
package unnamed

object xu8 : rl5<ev8> {

    override fun a(block: ev8.() -> Unit): ll5 {
        return gv8(ev8().apply(block))
    }
}
