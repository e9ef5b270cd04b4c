package unnamed

/**
 * A width and a height, in pixels or as measure specs (written from its caller, `YattaCardView`).
 */
data class MeasuredSize(val width: Int, val height: Int)
