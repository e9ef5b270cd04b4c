package fr.telrobex.yatta.domain.sportsresults

class SportResultsManager(private val sportsResultsUseCase: SportsResultsUseCase) {

    /**
     * Builds the universal link for the results page of a sports event.
     * It uses the event id, the segment and the universal link of the first result.
     * Sometimes the universal link of the result is not present so we cant provide a link for a specific result
     */
    suspend fun getUniversalLinkFromResults(): String? {
        val sportsResults = sportsResultsUseCase.getSportsResults() ?: return null
        // Underscores in the event id become slashes, so each part of the id becomes its own URL
        // path segment.
        val eventId = sportsResults.id?.replace("_", "/") ?: return null
        val segment = resultsSegment
        val universalLink = sportsResults.resultsData?.firstOrNull()?.universalLink
        return "https://www.france.tv/$eventId/$segment" + (universalLink?.let { "/$it" } ?: "")
    }

    suspend fun hasSportResults(eventId: String?): Boolean {
        // True only when the fetched results belong to this exact event and hold at least one
        // entry. A null id never matches.
        if (eventId == null) return false
        val sportsResults = sportsResultsUseCase.getSportsResults()
        return sportsResults != null && sportsResults.id == eventId && !sportsResults.resultsData.isNullOrEmpty()
    }


    companion object {
        private const val resultsSegment = "resultats"

    }
}
