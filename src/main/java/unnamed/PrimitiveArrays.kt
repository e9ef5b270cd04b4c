/*
 * Provides null-tolerant equality and string helpers for long, int, byte and short arrays, exposed
 * as static methods so Java can call them.
 */
package unnamed

class PrimitiveArrays : EmptyPlaceholder() {

  companion object {
    /**
     * Two null arrays are equal, a null and a non-null array are not, and otherwise the elements
     * are compared in order.
     */
    @JvmStatic
    fun longArraysEqual(storage: LongArray?, other: LongArray?): Boolean {
      return storage.contentEquals(other)
    }

    @JvmStatic
    fun intArraysEqual(storage: IntArray?, other: IntArray?): Boolean {
      return storage.contentEquals(other)
    }

    @JvmStatic
    fun byteArraysEqual(storage: ByteArray?, other: ByteArray?): Boolean {
      return storage.contentEquals(other)
    }

    @JvmStatic
    fun shortArraysEqual(storage: ShortArray?, other: ShortArray?): Boolean {
      return storage.contentEquals(other)
    }

    /**
     * Each element is boxed and then joined. A null array gives "null", an empty one "[]", and {1,
     * 2} gives "[1, 2]".
     */
    @JvmStatic
    fun longArrayToString(storage: LongArray?): String {
      return storage?.toTypedArray()
        ?.joinToString(", ", "[", "]")
        ?: "null"
    }

    @JvmStatic
    fun intArrayToString(storage: IntArray?): String {
      return storage?.toTypedArray()
        ?.joinToString(", ", "[", "]")
        ?: "null"
    }

    @JvmStatic
    fun byteArrayToString(storage: ByteArray?): String {
      // Bytes print as signed decimals, so 0xFF shows as -1.
      return storage?.toTypedArray()
        ?.joinToString(", ", "[", "]")
        ?: "null"
    }

    @JvmStatic
    fun shortArrayToString(storage: ShortArray?): String {
      return storage?.toTypedArray()
        ?.joinToString(", ", "[", "]")
        ?: "null"
    }
  }
}
