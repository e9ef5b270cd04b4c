package unnamed

/** A [de5] that always answers with the fixed [allowHardware] value. */
private class HardwareBitmapPolicy(private val allowHardware: Boolean) : de5 {

    override fun a() = allowHardware

    /**
     * The size is ignored, so every size gets the same answer.
     */
    override fun b(size: Size2) = allowHardware
}
