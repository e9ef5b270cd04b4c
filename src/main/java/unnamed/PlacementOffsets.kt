package unnamed

import com.urbanairship.iam.content.b.b_2

/** Returns the integer value used for the given placement. */
private fun b_2.resolvePlacementOffset(): Int = when (this) {
    // The when has no else, so every new placement needs its own value.
    b_2.TOP -> 12
    b_2.BOTTOM -> 3
}
