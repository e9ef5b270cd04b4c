/*
 * Chains two type substitutions into one. A lookup tries first and falls back to second, while
 * annotation filtering and top-level preparation run through first and pass its result to second.
 * Instances come only from create, which returns the other side when either is empty.
 */
package unnamed

internal class CompositeTypeSubstitution private constructor(
        private val first: TypeSubstitution,
        private val second: TypeSubstitution
) : TypeSubstitution() {

    /**
     * Fixed to false because create never wraps a substitution that is empty.
     */
    override fun isEmpty(): Boolean = false

    override fun approximateCapturedTypes(): Boolean {
        return first.approximateCapturedTypes() || second.approximateCapturedTypes()
    }

    override fun approximateContravariantCapturedTypes(): Boolean {
        return first.approximateContravariantCapturedTypes() || second.approximateContravariantCapturedTypes()
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return second.filterAnnotations(first.filterAnnotations(annotations))
    }

    override fun get(key: KotlinType): TypeProjection? {
        val fromFirst = first.get(key)

        // A non-null projection from first wins, so a key mapped by both never reaches second.
        return if (fromFirst == null) second.get(key) else fromFirst
    }

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType {
        return second.prepareTopLevelType(first.prepareTopLevelType(topLevelType, position), position)
    }

    companion object {
        @JvmStatic
        fun create(first: TypeSubstitution, second: TypeSubstitution): TypeSubstitution {
            return when {
                first.isEmpty() -> second
                second.isEmpty() -> first
                else -> CompositeTypeSubstitution(first, second)
            }
        }
    }
}
