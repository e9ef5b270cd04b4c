package unnamed

/**
 * A value pair of an identifier string and a flag for whether it was newly generated.
 */
data class FlaggedIdentifier(val identifier: String, val newlyGenerated: Boolean)
