package unnamed

/**
 * Sealed, so every subtype must be declared in this package and module.
 */
sealed class CompositionAnimation {
    // The start value of the composition for this animation.
    abstract fun computeStart(composition: AnimationComposition): Float

    // The end value of the composition for this animation.
    abstract fun computeEnd(composition: AnimationComposition): Float
}
