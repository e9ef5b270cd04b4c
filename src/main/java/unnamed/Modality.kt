/*
 * Lists class modalities and derives one from three flags.
 */
package unnamed

enum class Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    companion object {
        /**
         * Flags are checked in the order sealed, abstract, open, so sealed wins when several are
         * true; with no flag set, the result is FINAL.
         */
        fun a(isSealed: Boolean, isAbstract: Boolean, isOpen: Boolean): Modality {
            return when {
                isSealed -> SEALED
                isAbstract -> ABSTRACT
                isOpen -> OPEN
                else -> FINAL
            }
        }
    }
}
