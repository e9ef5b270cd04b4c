/*
 * Turns a list of tracked content items into one hero-style home section. buildRow picks a private
 * mapper by each item's runtime type, and that mapper fills a CardMeaHeroUiState with titles,
 * image URLs, an optional editorial badge and a card style. buildRow then copies each card with
 * click, inset-click and focus callbacks built from the handler, the item's position and the
 * section. Items of any type not listed are dropped. Every mapper asks resolveBadge for the
 * call-to-action badge and asks cardTypeMapper for the style background from a type-specific key,
 * or from null.
 */
package unnamed

import fr.telrobex.yatta.domain.article.Article
import fr.telrobex.yatta.domain.category.Category

class CardItemMapper(
    private val cardTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourceProvider,
) {
    /**
     * Only videos and events can get a live-style badge. A Video2 gets Live when isLive is true
     * and Replay otherwise. A DisplayableEvent gets Live only when its viewType is LIVE. Every
     * other type gets Default, so the DisplayableCollection branch gives the same result as else.
     */
    private fun resolveBadge(content: TrackedItem): CtaType =
        when (content) {
            is Video2 -> if (content.isLive) {
                CtaType.Live
            } else {
                CtaType.Replay
            }

            is DisplayableEvent -> if (content.viewType == ViewType.LIVE) {
                CtaType.Live
            } else {
                CtaType.Default
            }

            is DisplayableCollection -> CtaType.Default

            else -> CtaType.Default
        }

    fun buildRow(
        title: String?,
        maxItems: Int,
        contents: List<TrackedItem>,
        originType: String?,
        handler: (ContentAction) -> Unit,
        section: BannerSection,
    ): HomeSection.MeaHero {
        val items = wk4.f(buildList<CardState<CardMeaHeroUiState>> {
            // The index is the position in contents, not in the output list. If contents[1] is of
            // an unsupported type, the item at contents[2] becomes the second card but its
            // callbacks still receive index 2.
            contents.forEachIndexed { index, content ->
                val card = when (content) {
                    is PlaylistContentItem -> mapBroadcast(content)
                    is DisplayableCollection -> mapShow(content)
                    is DisplayableEvent -> mapLiveChannel(content)
                    is Video2 -> mapVideo(content)
                    is Category -> mapCategory(content)
                    is OfflineVideoItem -> mapProgram(content)
                    is ChannelItem -> mapMediaItem(content)
                    is Article -> mapArticle(content)
                    else -> null
                }

                // copy keeps every mapped field and replaces only the three callbacks, which are
                // built fresh for each item.
                val meaHeroUiState =
                    card?.copy(
                        onContentClicked = CardCallbacks.contentClick(
                            handler,
                            index,
                            section,
                            content
                        ).build(),
                        onInsetContentClicked = CardCallbacks.insetContentClick(
                            handler,
                            content
                        ).build(),
                        onHoverContentFocused = CardCallbacks.hoverContentFocus(
                            content,
                            section,
                            handler
                        ).build()
                    )
                // card is null for unmatched types, so items can be shorter than contents.
                if (meaHeroUiState != null) {
                    add(meaHeroUiState)
                }
            }
        })

        // maxItems is passed through as given, and the list is not trimmed to it here.
        return HomeSection.MeaHero(
            maxItems = maxItems,
            title = title,
            originType = originType,
            items = items
        )
    }

    /**
     * The origin type serves as the title and the publication date as the headline. The sponsored
     * badge appears only when isSponsored is true, and its text comes from the resource provider.
     */
    private fun mapArticle(item: Article): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.originType,
                headlineTitle = item.publicationDate,
                backgroundUrl = item.image ?: "",
                editorial = if (item.isSponsored) {
                    BadgeModel.ReverseItem(
                        text = resourcesProvider.getString2(StringIds.sponsored)
                    )
                } else {
                    null
                },
                diffusionLogos = item.brand,
                cardType = CardStyle.ArticleStyle(
                    typeMapBackground = cardTypeMapper.map(null),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * A missing image or url becomes an empty string rather than null. The style background is
     * keyed by categoryCode.
     */
    private fun mapCategory(item: Category): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.title,
                headlineTitle = item.label,
                backgroundUrl = item.image ?: "",
                logoUrl = item.url ?: "",
                diffusionLogos = item.brand,
                cardType = CardStyle.CollectionStyle(
                    typeMapBackground = cardTypeMapper.map(item.categoryCode),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * The background comes from subtitle. The editorial badge carries the url text and is omitted
     * when url is null.
     */
    private fun mapMediaItem(item: ChannelItem): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.title,
                headlineTitle = item.label,
                backgroundUrl = item.subtitle ?: "",
                editorial = item.url?.let { BadgeModel.ReverseItem(it) },
                diffusionLogos = item.brand,
                cardType = CardStyle.ChannelStyle(
                    typeMapBackground = cardTypeMapper.map(null),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * The style background is keyed by categoryUrl, and a null image becomes an empty string.
     */
    private fun mapShow(item: DisplayableCollection): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.kind,
                headlineTitle = item.subtitle,
                backgroundUrl = item.image ?: "",
                diffusionLogos = item.brand,
                cardType = CardStyle.CollectionStyle(
                    typeMapBackground = cardTypeMapper.map(item.categoryUrl),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * This is the only mapper that uses LiveStyle. Its badge is Live only when the event's
     * viewType is LIVE, and Default otherwise.
     */
    private fun mapLiveChannel(item: DisplayableEvent): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.kind,
                headlineTitle = item.subtitle,
                backgroundUrl = item.image ?: "",
                logoUrl = item.logo ?: "",
                diffusionLogos = item.brand,
                cardType = CardStyle.LiveStyle(
                    typeMapBackground = cardTypeMapper.map(item.categoryUrl),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * videoId fills logoUrl and programName fills the editorial badge; a null for either gives an
     * empty logo or no badge.
     */
    private fun mapProgram(item: OfflineVideoItem): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.kind,
                headlineTitle = item.subtitle,
                backgroundUrl = item.thumbnailUrl ?: "",
                logoUrl = item.videoId ?: "",
                editorial = item.programName?.let { BadgeModel.ReverseItem(it) },
                diffusionLogos = item.brand,
                cardType = CardStyle.ChannelStyle(
                    typeMapBackground = cardTypeMapper.map(null),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * The background falls back in order: subtitle2, then summary, then an empty string. For
     * example, subtitle2 = null and summary = "s" gives "s".
     */
    private fun mapBroadcast(item: PlaylistContentItem): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.playlistTitle,
                headlineTitle = item.label,
                backgroundUrl = item.subtitle2 ?: item.summary ?: "",
                logoUrl = item.channel ?: "",
                editorial = item.url?.let { BadgeModel.ReverseItem(it) },
                diffusionLogos = item.brand,
                cardType = CardStyle.VideoStyle(
                    typeMapBackground = cardTypeMapper.map(item.imageUrl2),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }

    /**
     * The image and logo each try their primary URL first, then the fallback URL, then an empty
     * string. The badge is Live or Replay depending on isLive.
     */
    private fun mapVideo(item: Video2): CardState<CardMeaHeroUiState> {
        return CardState(
            id = item.id,
            uiState = CardMeaHeroUiState(
                contentTitle = item.title,
                headlineTitle = item.subtitle,
                backgroundUrl = item.imageUrl ?: item.fallbackImageUrl ?: "",
                logoUrl = item.logoUrl ?: item.fallbackLogoUrl ?: "",
                diffusionLogos = item.brand,
                cardType = CardStyle.VideoStyle(
                    typeMapBackground = cardTypeMapper.map(item.tab),
                    ctaType = resolveBadge(item)
                )
            )
        )
    }
}
