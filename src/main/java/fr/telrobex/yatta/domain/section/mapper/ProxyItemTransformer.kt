/*
 * Dispatches each Item subtype to the transformer that turns it into displayable Content, passing
 * on the section type, the section name and, for video items, the offline video list. Flux items
 * are unwrapped to their inner video, which is then handed to the integral or unitaire
 * transformer, while FranceInfo and Region items are handled locally. The result is nullable:
 * unlisted item kinds and Flux items without a video give null, so callers such as content pages
 * filter them out.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.domain.channel.utils.RegionTransformer
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.FranceInfoMeaImage
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.ViewType
import timber.log.Timber

/**
 * Each constructor dependency serves one item family; regionTransformer is used only for Region
 * items and sectionTransformer only for partner-section items.
 */
class ProxyItemTransformer(
    private val regionTransformer: RegionTransformer,
    private val integralTransformer: IntegralTransformer,
    private val unitaireTransformer: UnitaireTransformer,
    private val programTransformer: ProgramTransformer,
    private val channelTransformer: ChannelTransformer,
    private val partnerTransformer: PartnerTransformer,
    private val eventTransformer: EventTransformer,
    private val categoryTransformer: CategoryTransformer,
    private val subCategoryTransformer: SubCategoryTransformer,
    private val collectionTransformer: CollectionTransformer,
    private val compositeTransformer: CompositeTransformer,
    private val articleTransformer: ArticleTransformer,
    private val tagTransformer: TagTransformer,
    private val sectionTransformer: PartnerSectionTransformer
) {

    /**
     * The defaults let callers without section context, such as ProxyContentPageTransformer, pass
     * the item alone; offlineVideos reaches only the video transformers.
     */
    fun transform(
        item: Item,
        sectionType: SectionType? = null,
        sectionName: String? = null,
        offlineVideos: List<VideoOfflineAndActualVideo>? = null
    ): Content? {

        return when (item) {
            is Item.Flux -> transformFlux(item, sectionType, sectionName, offlineVideos)
            is Item.Integral -> integralTransformer.transformIntegral(
                item,
                sectionType,
                sectionName,
                offlineVideos
            )
            is Item.Unitaire -> unitaireTransformer.transformUnitaire(
                item,
                sectionType,
                sectionName,
                offlineVideos
            )
            is Item.Program -> programTransformer.transformProgram(item, sectionType, sectionName)
            is Item.Diffusion -> {
                // Diffusion items are split on isPartner: partner ones go to the partner
                // transformer and the rest to the channel transformer, both with the section type.
                if (item.isPartner) partnerTransformer.transformPartner(item, sectionType)
                else channelTransformer.transformChannel(item, sectionType)
            }
            is Item.Category -> categoryTransformer.transformCategory(item, sectionType)
            is Item.Collection -> collectionTransformer.transformCollection(item, sectionType)
            is Item.FranceInfo -> transformFranceInfo(item)
            is Item.Region -> transformRegion(item)
            is Item.Event -> eventTransformer.transformEvent(item, sectionType)
            is Item.Composite -> compositeTransformer.transformComposite(item, sectionType)
            is Item.SubCategory -> subCategoryTransformer.transformSubCategory(item, sectionType)
            is Item.Article -> articleTransformer.transformArticle(item, sectionType)
            is Item.Tag -> tagTransformer.transformTag(item, sectionType)
            is Item.PartnerSectionItem -> sectionTransformer.transformPartnerSection(item)
            else -> {
                // Unknown kinds are logged as a warning with their class name and mapped to null
                // instead of throwing, so callers can skip them.
                Timber.w("Type ${item::class.java.simpleName} not handled")
                null
            }
        }
    }

    private fun transformFlux(item: Item.Flux, sectionType: SectionType?, sectionName: String?, offlineVideos: List<VideoOfflineAndActualVideo>?): Content? {
        return transformFluxAsVideo(item, sectionType, sectionName, offlineVideos)
    }


    /**
     * A FranceInfo item becomes a live MEA image view whose player URL is the item's path; the
     * section type and name are not used.
     */
    private fun transformFranceInfo(item: Item.FranceInfo): FranceInfoMeaImage {
        return FranceInfoMeaImage(ViewType.FRANCE_INFO_LIVE_MEA).apply {
            urlPlayer = item.path
        }
    }

    private fun transformRegion(item: Item.Region): DisplayableRegion = regionTransformer.getDisplayableRegion(item)

    internal fun transformFluxAsVideo(
        item: Item.Flux,
        sectionType: SectionType? = null,
        sectionName: String? = null,
        offlineVideos: List<VideoOfflineAndActualVideo>? = null
    ): Video? {
        // A Flux with no video yields null rather than an empty Video.
        return item.video?.let { videoItem ->
            transformVideoItemToVideo(videoItem, sectionType, sectionName, offlineVideos)
        }
    }

    fun transformVideoItemToVideo(
        videoContent: VideoItem,
        sectionType: SectionType? = null,
        sectionName: String? = null,
        offlineVideos: List<VideoOfflineAndActualVideo>? = null
    ): Video {
        // This when has no else branch, so it compiles only while Integral and Unitaire are the
        // only VideoItem subtypes. A new subtype must get a branch here, and the result is never
        // null.
        return when (videoContent) {
            is Item.Integral -> integralTransformer.transformIntegral(videoContent, sectionType, sectionName, offlineVideos)
            is Item.Unitaire -> unitaireTransformer.transformUnitaire(videoContent, sectionType, sectionName, offlineVideos)
        }
    }

    companion object {
        const val FRANCE3_PREFIX = "france-3_"
    }
}
