/*
 * Converts a raw article item into the domain Article for a given section. It reads the item's
 * fields and picks a fallback wherever a value may be missing.
 */
package unnamed

import fr.telrobex.yatta.domain.article.Article

internal class ArticleMapper {
  fun toArticle(
    item: RawItem.Article,
    sectionType: AppSectionType
  ): Article {
    val id = item.getItemId()
    val title = item.getTitle()
    val caption = item.getTitle()
    val type = item.getType()
    // A missing reading time becomes 0.
    val duration = item.getReadingTime() ?: 0
    val deeplink = item.getUrl()
    // Uses the program's channel path, or else its partner path, and is null when neither exists.
    val channelPath = item.getProgram()?.getChannelPath() ?: item.getProgram()?.getPartnerPath()

    val broadcastDate = item.getFirstPublicationDate()
    val broadcastDateString = if (broadcastDate != null) BroadcastDates.describePublishedOn(broadcastDate) else null

    // Takes the W_1024 entry first and falls back to W_800; imageUrl uses the same order.
    val visualUrl = item.getImages()?.getVisualUrls()?.get(Language.W_1024) ?: item.getImages()?.getVisualUrls()?.get(Language.W_800)
    val imageUrl = item.getImages()?.getImageUrls()?.get(Language.W_1024) ?: item.getImages()?.getImageUrls()?.get(Language.W_800)

    val shelfId = item.getCategory()?.getUrlComplete()
    val isPremiumOnly = item.getLabelEdito()
    val offer = item.getOffer()

    val isSponsored = item.isSponsored()
    return Article(id, title, type, broadcastDateString, duration, sectionType, deeplink, shelfId, isSponsored, null, caption, visualUrl, imageUrl, channelPath, offer, titlePrefix = isPremiumOnly)
  }
}
