package unnamed

/**
 * Sink for chars, strings, lines and longs written to a data stream.
 */
interface DataWriter {
    /**
     * Writes [char] to the data stream.
     */
    fun writeChar(char: Char)

    /**
     * Writes [text] to the data stream.
     */
    fun writeString(text: String)

    fun writeLine(text: String)

    /**
     * Writes [value] to the data stream.
     */
    fun writeLong(value: Long)
}
