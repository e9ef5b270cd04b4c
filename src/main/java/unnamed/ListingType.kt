/*
 * Maps each kind of listing screen to Piano front-page properties. The caller supplies the site
 * value, and each constant fixes its own frontPage label.
 */
package unnamed

internal enum class ListingType {
    ALL_VIDEO {
        override fun withValue(value: String) = PianoFrontPageContextualProperties(
            site = value,
            frontPage = "liste"
        )
    },
    /**
     * Shares the "liste" label with ALL_VIDEO, so both screens report the same front page.
     */
    SEE_ALL {
        override fun withValue(value: String) = PianoFrontPageContextualProperties(
            site = value,
            frontPage = "liste"
        )
    },
    EVENT_RESULTS {
        override fun withValue(value: String) = PianoFrontPageContextualProperties(
            site = value,
            frontPage = "resultats"
        )
    },
    PROGRAM {
        override fun withValue(value: String) = PianoFrontPageContextualProperties(
            site = value,
            frontPage = "programme"
        )
    },
    TAG {
        override fun withValue(value: String) = PianoFrontPageContextualProperties(
            site = value,
            frontPage = "catégorie"
        )
    };

    /**
     * Each constant builds the properties with site set to the given value.
     */
    abstract fun withValue(value: String): PianoFrontPageContextualProperties
}
