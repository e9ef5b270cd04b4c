package unnamed

/**
 * Represents the UI state for a card hero.
 *
 * @property contentTitle The title of the content.
 * @property headlineTitle The headline title of the hero card. Optional.
 * @property backgroundUrl The URL for the background image.
 * @property logoUrl The URL for the logo image.
 * @property editorial The editorial content. Optional.
 * @property diffusionLogos The diffusion logos to display. Optional.
 * @property cardType The type of the card.
 * @property fallbackResId The resource ID used as a fallback.
 */
data class CardMeaHeroUIState(
    val contentTitle: String? = "",
    val headlineTitle: String? = "",
    val backgroundUrl: String = "",
    val logoUrl: String = "",
    val editorial: BadgeModel? = null,
    val diffusionLogos: Brand? = null,
    val cardType: CardStyle,
    val fallbackResId: Int = CsaDrawableRes.fallbackImage,
)
