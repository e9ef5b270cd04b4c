/*
 * Passes primitive values and strings to a DataWriter. Every integer type is widened to Long,
 * while floats, doubles, booleans and raw text go out in string form through writeLine. A
 * first-item flag and empty begin/end hooks are left for subclasses to drive.
 */
package unnamed

internal open class JsonValueWriter(@JvmField val writer: DataWriter) {
    /**
     * Starts true, so a value written before any mark call counts as first.
     */
    private var firstItem = true

    fun isFirstItem(): Boolean = firstItem
    open fun markFirstItem() {
        this.firstItem = true
    }
    open fun markNotFirstItem() {
        this.firstItem = false
    }
    protected fun setFirstItem(value: Boolean) {
        this.firstItem = value
    }
    open fun resetFirstItem() {
        this.firstItem = false
    }

    open fun writeString(value: String) {
        writer.writeString(value)
    }

    open fun beginValue() { }
    open fun endValue() { }

    /**
     * Widening keeps the sign, so a Byte of -1 is written as the Long -1.
     */
    open fun writeByte(v: Byte) {
        writer.writeLong(v.toLong())
    }
    open fun writeShort(v: Short) {
        writer.writeLong(v.toLong())
    }
    open fun writeInt(v: Int) {
        writer.writeLong(v.toLong())
    }
    open fun writeLong(v: Long) {
        writer.writeLong(v)
    }
    open fun writeFloat(v: Float) {
        writer.writeLine(v.toString())
    }
    open fun writeDouble(v: Double) {
        writer.writeLine(v.toString())
    }
    open fun writeBoolean(v: Boolean) {
        writer.writeLine(v.toString())
    }
    fun writeChar(v: Char) {
        writer.writeChar(v)
    }
    fun writeRaw(v: String) {
        writer.writeLine(v)
    }
}
