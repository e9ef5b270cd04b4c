package unnamed

private val svgMarker = ex0.d("<svg")
private val openTag = ex0.d("<")

/** The source must start with '<' and hold an "<svg" tag within its first 1024 bytes. */
fun f43.isSvg(source: uo0): Boolean {
    // A missing marker comes back as -1, which fails the check.
    return source.o0(0L, openTag) &&
        source.r0(svgMarker, 0L, 1024L) != -1L
}
