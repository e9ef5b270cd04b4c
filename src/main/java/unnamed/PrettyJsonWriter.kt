/*
 * Pretty-printing variant of JsonValueWriter. Each non-first item starts on a new line, indented
 * by indentLevel copies of the configured prettyPrintIndent. Starting a container increases the
 * depth, and endValue decreases it.
 */
package unnamed

internal class PrettyJsonWriter(
    writer: DataWriter,
    private val json: Json
) : JsonValueWriter(writer) {
    private var indentLevel = 0

    override fun markFirstItem() {
        isFirstItem = true
        indentLevel++
    }

    override fun markNotFirstItem() {
        isFirstItem = false
        writeRaw("\n")
        repeat(times = indentLevel) { writeRaw(json.configuration.prettyPrintIndent) }
    }

    override fun resetFirstItem() {
        if (isFirstItem) {
            isFirstItem = false
        } else {
            markNotFirstItem()
        }
    }

    override fun beginValue() {
        writeChar(' ')
    }

    override fun endValue() {
        indentLevel--
    }
}
