/*
 * Loads interest content for a URL, keeps the mapped items and the shown tab as state, and returns
 * them with a notice string. getUserTaxonomy is the only writer of both fields; a null fetch
 * leaves them unchanged.
 */
package unnamed

class InterestsManager(
    private val interestsSliderUseCase: InterestsSliderUseCase,
    private val itemTransformer: ItemMapper,
    private val resourcesProvider: ResourceProvider
) {
    private var interests: List<TrackedItem> = emptyList()
    var displayedInterest = DisplayedInterest(null, emptyList())
        private set

    class DisplayedInterest(
        val tab: String?,
        val items: List<TrackedItem>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisplayedInterest) return false

            if (tab != other.tab) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            // A null tab hashes as 0 before the items are mixed in, consistent with equals
            // comparing both fields.
            var result = tab?.hashCode() ?: 0
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "DisplayedInterest(tab=$tab, items=$items)"
        }
    }

    /**
     * Items the mapper returns null for are dropped, so three inputs with one unmappable give two
     * items.
     */
    private fun toInterestItems(content: List<ContentItem2>): List<TrackedItem> {
        val list = mutableListOf<TrackedItem>()
        for (value in content) {
            val item = itemTransformer.mapItem(value)
            if (item != null) {
                list.add(item)
            }
        }
        return list
    }

    suspend fun getUserTaxonomy(urlComplete: String, title: String?): UserTaxonomy? {
        val getInterests = interestsSliderUseCase.getInterests(urlComplete)
        // An empty but non-null list still replaces the state and yields a taxonomy with no items.
        if (getInterests != null) {
            interests = toInterestItems(getInterests)
            displayedInterest = DisplayedInterest(title, interests)
            return UserTaxonomy(
                currentInterest = title, items = interests,
                notice = resourcesProvider.getString2(StringIds.interestsNotice)
            )
        }
        return null
    }
}
