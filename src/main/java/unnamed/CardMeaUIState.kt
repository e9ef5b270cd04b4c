/*
 * Holds what a card displays: titles, channel, background image URL, optional editorial and symbol
 * badges, sponsorship flag, card spec, partner logo and a fallback drawable.
 */
package unnamed

data class CardMeaUIState public constructor(
    val contentTitle: String = "",
    val headlineTitle: String = "",
    val channel: String = "",
    val backgroundUrl: String = "",
    val editorial: BadgeModel? = null,
    val isSponsored: Boolean = false,
    val csa: BadgeModel.SymbolItem? = null,
    val cardType: CardSpec,
    val partnerLogo: Int? = null,
    val fallbackResId: Int = CsaDrawableRes.cardFallback,
    val channelContentDesc: String? = null,
    val index: Int = 0,
)
