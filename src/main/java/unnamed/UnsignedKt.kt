/*
 * Treats Int and Long bit patterns as unsigned numbers for comparison, conversion to Double and
 * printing.
 */
package unnamed

fun uintCompare(v1: Int, v2: Int): Int {
    // Flipping the sign bit maps unsigned order onto signed order, so -1 (0xFFFFFFFF) compares
    // above 1.
    return (v1 xor Int.MIN_VALUE).compareTo(v2 xor Int.MIN_VALUE)
}

fun uintToDouble(value: Int): Double {
    // Splits off the top bit: for -1, hi=1 and lo=Int.MAX_VALUE, so the result is 2147483647 +
    // 2147483648 = 4294967295.
    val hi = value.toInt() ushr 31
    val lo = value.toInt() and Int.MAX_VALUE
    return lo.toDouble() + hi.toDouble() * (Int.MAX_VALUE.toDouble() + 1)
}

fun ulongCompare(v1: Long, v2: Long): Int {
    return (v1 xor Long.MIN_VALUE).compareTo(v2 xor Long.MIN_VALUE)
}

fun ulongToDouble(value: Long): Double {
    // Splits off the low 11 bits so that each part converts to Double exactly before the two are
    // combined.
    val hi = value.toLong() ushr 11
    val lo = value.toLong() and 0x0000_07FF
    return lo.toDouble() + hi.toDouble() * (0x07FF + 1)
}

fun ulongToString(value: Long, base: Int): String {
    if (value >= 0) return value.toString(base)

    // Divide the halved value so it stays in signed range, then correct the remainder
    val lo = value ushr 1
    val d = base.toLong()
    var hi = (lo / d) shl 1
    // hi may be one short of the true quotient; for -1 in base 10, rem starts at 15, so hi gains 1
    // and rem becomes 5, giving "18446744073709551615".
    var rem = (value - hi * d)
    if (rem >= d) {
        hi += 1L
        rem -= d
    }

    val hiStr = hi.toString(base)
    val remStr = rem.toString(base)

    return "$hiStr$remStr"
}
