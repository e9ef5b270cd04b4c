/*
 * Banner section holding France's medal podium plus all podiums, tagged with the JO medals section
 * type and its tab title.
 */
package unnamed

public data class JoMedalsBannerSection(
    public val francePodium: MedalPodium,
    private val allPodium: List<MedalPodium>
) : BannerSection() {

    override var section: SectionType = SectionType.JO_MEDALS_BANNER

    override var title: String? = TabType.JO_MEDALS_BANNER.value
}
