/*
 * Builds page properties for screens whose page name is only known at run time. The caller picks a
 * constant by screen kind and passes the name to getPagePropertiesFromValue, which returns it
 * unchanged as page together with that constant's fixed page type, as a new instance on each call.
 */
package fr.telrobex.tracking.models

enum class PianoContextValuesWithProperties {
    ALL_VIDEO {
        override fun getPagePropertiesFromValue(value: String): PianoFrontPageContextualProperties {
            return PianoFrontPageContextualProperties(
                page = value,
                pageType = "liste"
            )
        }
    },
    /**
     * ALL_VIDEO and SEE_ALL give equal results for the same value.
     */
    SEE_ALL {
        override fun getPagePropertiesFromValue(value: String): PianoFrontPageContextualProperties {
            return PianoFrontPageContextualProperties(
                page = value,
                pageType = "liste"
            )
        }
    },
    EVENT_RESULTS {
        override fun getPagePropertiesFromValue(value: String): PianoFrontPageContextualProperties {
            return PianoFrontPageContextualProperties(
                page = value,
                pageType = "resultats"
            )
        }
    },
    PROGRAM {
        override fun getPagePropertiesFromValue(value: String): PianoFrontPageContextualProperties {
            return PianoFrontPageContextualProperties(
                page = value,
                pageType = "programme"
            )
        }
    },
    /**
     * Uses the accented type "catégorie", unlike the "categorie" in PianoContextValues.
     */
    TAG {
        override fun getPagePropertiesFromValue(value: String): PianoFrontPageContextualProperties {
            return PianoFrontPageContextualProperties(
                page = value,
                pageType = "catégorie"
            )
        }
    },;

    /**
     * The value is not checked, so whatever string is passed becomes page.
     */
    abstract fun getPagePropertiesFromValue(value: String): PianoFrontPageContextualProperties
}
