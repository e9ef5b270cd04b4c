/*
 * Builds analytics property maps for front pages from a set of contextual properties.
 * pageProperties merges common properties into the output of buildProperties and formats the
 * values. buildProperties also reads and then updates the shared PageHistory object, so each call
 * changes what later contexts see as their origin. eventProperties just returns
 * additionalProperties. Default is built from a context value, and WithAdditionalProperties merges
 * caller-supplied entries into the defaults.
 */
package unnamed

sealed class FrontPageContext(
    private val pianoFrontPageContextualProperties: PianoFrontPageContextualProperties,
    private val slugify: Boolean
) : PageContext() {

    override fun eventProperties(): Map<String, Any> = additionalProperties()

    override fun pageProperties() = withCommonProperties(buildProperties()).toPersistentMap().formatValuesExcept()

    /**
     * The origin entries are read from PageHistory before it is updated with this page, so they
     * hold whatever an earlier call stored. Because of that shared state, calling this twice is
     * not free of side effects, and the order of calls across contexts matters.
     */
    open fun buildProperties(): Map<String, Any?> {
        val builtProperties = screenContextProperties().toPersistentMap()
            .putIfNotEmpty(AnalyticsParameter.PAGE.qualifiedKey(), pianoFrontPageContextualProperties.page)
            .putIfNotEmpty(AnalyticsParameter.PAGE_TYPE.qualifiedKey(), pianoFrontPageContextualProperties.pageType)
            .putIfNotEmpty(AnalyticsParameter.ORIGIN_PAGE.qualifiedKey(), PageHistory.originPage)
            .putIfNotEmpty(AnalyticsParameter.ORIGIN_PAGE_TYPE.qualifiedKey(), PageHistory.originPageType)
        // The previous page becomes the origin of the next one
        if (pianoFrontPageContextualProperties.page != PageHistory.originPage) {
            // Stored page and page type are cleared only when this page differs from the stored
            // origin; the map built above has already captured the old values.
            PageHistory.clearPageState()
            PageHistory.clearPageTypeState()
        }
        PageHistory.setPage(pianoFrontPageContextualProperties.page)
        PageHistory.setPageType(pianoFrontPageContextualProperties.pageType)

        // With slugify on, the values are formatted here as well; pageProperties formats the
        // merged result again whatever the flag says.
        if (slugify) {
            return builtProperties.formatValuesExcept()
        }
        return builtProperties
    }

    data class Default(
        private val pianoFrontPageContextualProperties: PianoFrontPageContextualProperties,
        private val slugify: Boolean
    ) : FrontPageContext(pianoFrontPageContextualProperties, slugify) {

        companion object {
            /**
             * slugify defaults to true, so contexts made through create are formatted unless the
             * caller passes false.
             */
            fun create(pianoContextValue: PianoContextValue, slugify: Boolean = true) = Default(
                pianoFrontPageContextualProperties = pianoContextValue.contextualProperties,
                slugify = slugify
            )
        }
    }

    data class WithAdditionalProperties(
        private val pianoFrontPageContextualProperties: PianoFrontPageContextualProperties,
        private val frontAdditionalProperties: Map<String, Any>?,
        private val slugify: Boolean = true
    ) : FrontPageContext(pianoFrontPageContextualProperties, slugify) {

        companion object {
            /**
             * Source entries for a push-notification open: the supplied content, id and date, plus
             * fixed medium, offer, platform and campaign values.
             */
            fun pushSourceProperties(content: String, id: String, date: String): Map<String, Any> =
                persistentMapOf<String, Any>()
                    .putIfNotEmpty(SourceParameter.SRC_PUSH.qualifiedKey(), content)
                    .putIfNotEmpty(SourceParameter.SRC_MEDIUM.qualifiedKey(), 12)
                    .putIfNotEmpty(SourceParameter.SRC_OFFER.qualifiedKey(), 1)
                    .putIfNotEmpty(SourceParameter.SRC_PLATFORM.qualifiedKey(), 23)
                    .putIfNotEmpty(SourceParameter.SRC_CAMPAIGN.qualifiedKey(), "Push notification")
                    .putIfNotEmpty(SourceParameter.SRC_ID_PUSH.qualifiedKey(), id)
                    .putIfNotEmpty(SourceParameter.SRC_DATE_HEURE_OUVERTURE.qualifiedKey(), date)
        }

        /**
         * Starts from defaultProperties and merges in frontAdditionalProperties, which may be
         * null; slugify then decides whether the merged values are formatted.
         */
        override fun additionalProperties() = defaultProperties().mergeWith(frontAdditionalProperties).run {
            if (slugify) formatValuesExcept() else this
        }
    }
}
