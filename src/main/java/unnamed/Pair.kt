package unnamed

import java.io.Serializable

public data class Pair<out A, out B> (
        /**
         * Returns the first value.
         */
        public val first: A,
        /**
         * Returns the second value.
         */
        public val second: B
) : Serializable {

    /**
     * Prints as "(first, second)", e.g. Pair(1, "a") gives "(1, a)".
     */
    public override fun toString(): String = "($first, $second)"
}
