/*
 * Dispatches each ContentItem2 subtype to its own transformer and returns that display model, or
 * null for unhandled types. Video items share one path: Flux items unwrap their video and send it,
 * like Integral and Unitaire items, to the integral or unitaire transformer together with section
 * context and offline downloads. Diffusion items pick the partner or channel transformer by their
 * partner flag, and Stub items are bound straight into a fixed live channel model.
 */
package unnamed

/**
 * Maps [ContentItem2] entries to display models such as [Video2], [ChannelContent] and [LiveContent].
 */
class ItemMapper(
    private val regionTransformer: RegionTransformer,
    private val integralTransformer: ItemConverter,
    private val unitaireTransformer: VariantService,
    private val programTransformer: ItemModelFactory,
    private val channelTransformer: BridgeService,
    private val partnerTransformer: ConfigService,
    private val eventTransformer: CacheService,
    private val categoryTransformer: CategoryTransformer,
    private val subCategoryTransformer: SubCategoryTransformer,
    private val collectionTransformer: ContentItemMapper,
    private val compositeTransformer: CompositeTransformer,
    private val articleTransformer: ArticleMapper,
    private val tagTransformer: TagTransformer,
    private val sectionTransformer: SimpleService
) {
    /**
     * Only the Integral, Unitaire and Flux branches receive offlineVideos; Program2 gets the
     * section name but no downloads, and the rest get at most the section type. Callers must
     * accept null from the else branch or from a Flux item without video.
     */
    fun mapItem(item: ContentItem2, sectionType: AppSectionType? = null, sectionName: String? = null, offlineVideos: List<DownloadItem>? = null) = when (item) {
        is ContentItem2.Integral -> integralTransformer.transform(item, sectionType, sectionName, offlineVideos)
        is ContentItem2.Unitaire -> unitaireTransformer.transform(item, sectionType, sectionName, offlineVideos)
        is ContentItem2.Program2 -> programTransformer.transform(item, sectionType, sectionName)
        is ContentItem2.Diffusion -> if (item.isPartner) { partnerTransformer.transform(item, sectionType) } else { channelTransformer.transform(item, sectionType) }
        is ContentItem2.Stub -> mapFranceInfoLive(item)
        is ContentItem2.Region -> mapNewsItem(item)
        is ContentItem2.Flux -> mapVideoItem(item, sectionType, sectionName, offlineVideos)
        is ContentItem2.Category2 -> categoryTransformer.transform(item, sectionType)
        is ContentItem2.Collection2 -> collectionTransformer.transform(item, sectionType)
        is ContentItem2.Event2 -> eventTransformer.transform(item, sectionType)
        is ContentItem2.Composite -> compositeTransformer.transform(item, sectionType)
        is ContentItem2.SubCategory -> subCategoryTransformer.transform(item, sectionType)
        is ContentItem2.Article2 -> articleTransformer.transform(item, sectionType)
        is ContentItem2.Tag -> tagTransformer.transform(item, sectionType)
        is ContentItem2.PartnerSectionItem -> sectionTransformer.transform(item)
        else -> {
            // Unknown subtypes are logged by class name and mapped to null instead of throwing.
            AppLoggerInstance.log("Type ${item::class.java.simpleName} not handled")
            null
        }
    }

    /**
     * Ignores section context: every Stub becomes a ChannelContent of the fixed live channel type
     * with the item's content bound to it.
     */
    private fun mapFranceInfoLive(item: ContentItem2.Stub): ChannelContent {
        return ChannelContent(LiveChannelType.FRANCE_INFO_LIVE_MEA).also {
            it.bind(item.content)
        }
    }

    private fun mapVideoItem(item: ContentItem2.Flux, sectionType: AppSectionType?, sectionName: String?, offlineVideos: List<DownloadItem>?) = mapVideoItemContent(item, sectionType, sectionName, offlineVideos)

    private fun mapNewsItem(regionItem: ContentItem2.Region): LiveContent? = regionTransformer.transform(regionItem)

    companion object

    /**
     * Returns null when the Flux item carries no video, otherwise the result of mapVideoContent.
     */
    fun mapVideoItemContent(item: ContentItem2.Flux, sectionType: AppSectionType?, sectionName: String?, offlineVideos: List<DownloadItem>?): Video2? {
        item.video?.let {
            return mapVideoContent(it, sectionType, sectionName, offlineVideos)
        }
        return null
    }

    /**
     * The when has no else branch, so it compiles only while every ArticleVideo subtype is
     * Integral or Unitaire, and the result is never null.
     */
    fun mapVideoContent(videoContent: ArticleVideo, sectionType: AppSectionType?, sectionName: String?, offlineVideos: List<DownloadItem>?): Video2 {
        return when (videoContent) {
            is ContentItem2.Integral -> integralTransformer.transform(videoContent, sectionType, sectionName, offlineVideos)
            is ContentItem2.Unitaire -> unitaireTransformer.transform(videoContent, sectionType, sectionName, offlineVideos)
        }
    }
}
