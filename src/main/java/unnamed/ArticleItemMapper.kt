/*
 * Turns article content into UI card models. toCardListSection hands playlists to the section
 * transformer, keeps the first resulting section and builds a card list section only when that
 * section has items. toCardItems maps each article item variant to its card through a private
 * helper and drops every item whose helper returns null, such as text without content or media
 * without images.
 */
package unnamed

import fr.telrobex.common.domain.models.ArticleType

class ArticleItemMapper(
    private val proxySectionTransformer: ProxySectionTransformer,
    private val cardRegularMapper: CardRegularMapper,
    private val resourcesProvider: ResourcesProvider
) {

    fun toCardListSection(
        playlists: List<Collection2.Playlist>?,
        itemEventHandler: ItemEventHandler
    ): PageSection.CardListSection? {
        val section: Section? = playlists?.let {
            // Only the first section the transformer produces is used; any further sections are
            // ignored.
            with(proxySectionTransformer) { it.toSections() }.firstOrNull()
        }

        return section?.let {
            // A null or empty item list yields a null result instead of an empty section.
            it.items?.takeIf { l -> l.isNotEmpty() }?.let { items ->
                cardRegularMapper.toSection(
                    sectionId = it.uuid,
                    title = it.title,
                    sectionType = it.sectionType,
                    originType = it.originType,
                    items = items,
                    section = it,
                    itemEventHandler = itemEventHandler::handleEvent,
                    isSponsored=it.isSponsored
                )
            }
        }
    }

    fun toCardItems(
        items: List<ArticleItem>
    ): List<CardItem> =
        items.mapNotNull {
            when (it) {
                is ArticleItem.TextItem -> toEmbed(it)
                is ArticleItem.InfoItem -> toMetaData(it)
                is ArticleItem.MediaItem2 -> toImage(it)
                is ArticleItem.TitleItem -> toTitleItem(it)
                is ArticleItem.VideoItem -> toVideo(it)
            }
        }

    private fun toVideo(item: ArticleItem.VideoItem): CardItem.Video2 =
        CardItem.Video2(item.siId, item.description)

    private fun toMetaData(item: ArticleItem.InfoItem): CardItem.MetaData = CardItem.MetaData(
        readingTime = item.readingTime,
        publishDate = item.publishDate,
        updateDate = item.updateDate,
    )

    private fun toTitleItem(item: ArticleItem.TitleItem): CardItem? =
        item.text?.let {
            // TITLE, AUTHOR and LEAD keep the raw text; any other type becomes a plain Text card
            // with its content formatted as HTML.
            when (item.type) {
                ArticleType.TITLE -> CardItem.Title(text = it)
                ArticleType.AUTHOR -> CardItem.Author(author = it)
                ArticleType.LEAD -> CardItem.Lead(text = it)
                else -> CardItem.Text(text = it.formatHtml())
            }
        }

    private fun toImage(item: ArticleItem.MediaItem2): CardItem.Image? {
        val description =
            if (listOf(item.title, item.subtitle).all { it.isNullOrEmpty() }) {
                null
            } else {
                (item.title?.takeIf { it.isNotEmpty() }
                    ?.let { title ->
                        if (!item.subtitle.isNullOrEmpty())
                            "$title (${item.subtitle})"
                        else title
                    }) ?: item.subtitle
            }


        return (
                item.metadata?.largeImages?.let { it.pickLargestImage() } ?: item.metadata?.smallImages?.let {
                    it.pickLargestImage()
                })?.let {
                CardItem.Image(image = it, title = description)
            }
    }


    private fun toEmbed(item: ArticleItem.TextItem): CardItem.Embed? =
        item.url?.let { embedUrl ->
            val description = when (item.type) {
                // Only Twitter embeds get a description, filled from a string template with the
                // URL; other types carry a null description.
                ArticleType.TWITTER -> resourcesProvider.getFormattedString(R.string.template_embed_twitter_description, embedUrl)
                else -> null
            }
            CardItem.Embed(link = embedUrl, description = description)
        }
}
