package unnamed

/**
 *  Responsible to modify section when MEA is found in order to make the header immersive
 */
class ImmersiveSectionSplitter {

    fun splitImmersiveSection(
        sections: List<Section>
    ): List<Section> {
        val contentCards = sections.filterItems().toMutableList()
        val meaSection =
            contentCards.firstOrNull { (it as Section.Playlist).type == SectionType.MEA }
            as Section.Playlist?

        val meaItems = meaSection?.items?.toMutableList()
        // The first item of the MEA section becomes the immersive header
        val heroImage = meaItems?.removeFirstOrNull()

        // With no MEA section, or an MEA section without items, the input list is returned
        // unchanged.
        return if (meaSection != null && meaItems != null && heroImage != null) {
            val heroSection = listOf(heroImage).let {  listOfPlaylist ->
                (meaSection.copy(
                        type = SectionType.MEA_IMMERSIVE,
                        items = listOfPlaylist,
                )) }

            contentCards.remove(meaSection)
            // MEA items [a, b, c] yield an MEA_IMMERSIVE section [a], then MEA [b, c], then the
            // remaining filtered cards.
            listOf(heroSection) + listOf(meaSection.copy(items = meaItems.toList())) + contentCards
        } else {
            sections
        }
    }
}
