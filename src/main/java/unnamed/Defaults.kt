/*
 * Declares an interface with a shared EMPTY instance that overrides none of its members.
 */
package unnamed

public interface Defaults {

    public companion object {
        /**
         * Implementation that overrides nothing.
         */
        @JvmField
        public val EMPTY: Defaults = object : Defaults {}
    }
}
