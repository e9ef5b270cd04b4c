/*
 * Lists frame kinds, each with a control flag and an opcode. The companion builds an 11-slot array
 * indexed by opcode, with null where no constant has that number.
 */
package unnamed

enum class FrameOpcode(private val controlFrame: Boolean, private val opcode: Int) {
    TEXT(false, 1),
    BINARY(false, 2),
    CLOSE(true, 8),
    PING(true, 9),
    PONG(true, 10);

    companion object {
        private val maxOpcode = values().maxByOrNull { it.opcode }!!.opcode
        private val opcodeTable = Array(
            size = maxOpcode + 1,
            init = { index -> values().singleOrNull { it.opcode == index } }
        )
    }
}
