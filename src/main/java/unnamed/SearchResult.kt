/*
 * Bundles banner sections with a private title, which still counts in equals and hashCode.
 */
package unnamed

data class SearchResult(
    val contents: List<BannerSection>,
    private val title: String = ""
)
