package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonInterestsItem
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.models.JsonSubCategoryPage
import fr.telrobex.common.data.models.mapToMarker

import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.TrackingMarker
import unnamed.DateRangeChecker
import unnamed.ProgramLinkMapper
import unnamed.normalizeLabel

class JsonPageTransformer(
    private val jsonSectionTransformer: JsonSectionTransformer,
    private val imageTransformer: JsonImageTransformer,
    private val itemTypeMapper: JsonItemTypeMapper,
    private val actionTransformer: JsonActionTransformer,
) : JsonTransformer() {
    /**
     * Only the static, hub-lives, category and sub-category branches pass removeEmptySection on;
     * the other page kinds always drop empty sections. Collection and event-tag pages also ignore
     * filterSectionLink. The result is null only when an event page's item is not of type EVENT.
     */
    fun getPage(jsonPage: JsonPage, removeEmptySection: Boolean = true, filterSectionLink: Boolean = false): Page? =
        when (jsonPage) {
            is JsonPage.JsonStaticPage -> staticPage(jsonPage, removeEmptySection, filterSectionLink)
            is JsonPage.JsonHubLivesPage -> staticPage(jsonPage, removeEmptySection, filterSectionLink)
            is JsonPage.JsonCollectionPage -> mapJsonCollectionPage(jsonPage)
            is JsonPage.JsonLivePage -> jsonLivePage(jsonPage, filterSectionLink)
            is JsonPage.JsonCategoryPage -> jsonCategoryPage(jsonPage, filterSectionLink, removeEmptySection)
            is JsonPage.JsonSubCategoryPage -> jsonSubCategoryPage(jsonPage, filterSectionLink, removeEmptySection)
            is JsonPage.JsonChannelPage -> dynamicPage(jsonPage, filterSectionLink)
            is JsonPage.JsonPartnerPage -> partnerPage(jsonPage, filterSectionLink)
            is JsonPage.JsonRegionPage -> dynamicPage(jsonPage, filterSectionLink)
            is JsonPage.JsonEventPage -> eventPage(jsonPage, filterSectionLink)
            is JsonPage.JsonCompositePage -> dynamicPage(jsonPage, filterSectionLink)
            is JsonPage.JsonProgramPage -> programPage(jsonPage, filterSectionLink)
            is JsonPage.JsonTagPage -> tagPage(jsonPage, filterSectionLink)
            is JsonPage.JsonInterestsPage -> interestsPage(jsonPage, filterSectionLink)
            is JsonPage.JsonCategoryInterestsPage -> categoriesInterestsPage(jsonPage, filterSectionLink)
            is JsonPage.JsonEventTagPage -> eventTagPage(jsonPage)
        }

    /**
     * The page's own items are wrapped in one non-sponsored TAGS playlist named after the page.
     * The same items therefore appear both as that section and, mapped to tags, in items.
     */
    private fun eventTagPage(jsonPage: JsonPage.JsonEventTagPage) = Page.EventTagPage(
        label = jsonPage.label,
        collections = getTransformedCollection(
            listOf(
                JsonSection.JsonPlaylist(
                    items = (jsonPage.items),
                    type = JsonPlaylistType.TAGS,
                    label = jsonPage.label,
                    sponsored = false,
                )
            )
        ),
        items = jsonPage.items.map { it.toItemTag() },
        type = jsonPage.type,
    )

    private fun tagPage(
        jsonPage: JsonPage.JsonTagPage,
        filterSectionLink: Boolean,
    ): Page.TagPage = Page.TagPage(
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        item = Item.Tag(
            id = jsonPage.item.id,
            images = imageTransformer.getImages(jsonPage.item.images),
            label = jsonPage.item.label,
            type = jsonPage.item.type,
            description = jsonPage.item.description,
            tagPath = jsonPage.item.tagPath,
        )
    )

    /**
     * Tags keep their source fields; only the images go through the image transformer.
     */
    private fun JsonItem.JsonTag.toItemTag(): Item.Tag =
        Item.Tag(
            id = id,
            label = label,
            type = type,
            images = imageTransformer.getImages(images),
            description = description,
            tagPath = tagPath,
        )

    /**
     * A page without an item still yields a page, with empty strings for path, type and
     * description, and a marker of level2 0 and label "".
     */
    private fun mapJsonCollectionPage(pageCollection: JsonPage.JsonCollectionPage): Page.NewCollectionPage = Page.NewCollectionPage(
        label = pageCollection.label,
        collections = getTransformedCollection(pageCollection.collections),
        path = pageCollection.item?.collectionPath ?: "",
        subtitle = pageCollection.item?.subtitle ?: "",
        description = pageCollection.item?.description ?: "",
        images = imageTransformer.getImages(pageCollection.item?.images),
        marker = TrackingMarker(
            level = pageCollection.item?.marker?.level2 ?: 0,
            label = pageCollection.item?.marker?.label ?: "",
            indicators = pageCollection.item?.marker?.indicators,
            customVariables = pageCollection.item?.marker?.customVariables,
        ),
        markerPiano = pageCollection.item?.markerPiano?.mapToMarker(),
    )

    private fun jsonCategoryPage(
        jsonPage: JsonPage.JsonCategoryPage,
        filterSectionLink: Boolean,
        removeEmptySection: Boolean,
    ): Page.CategoryPage = Page.CategoryPage(
        label = if (jsonPage.label == "enfants") "okoo" else jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, removeEmptyCollection = removeEmptySection, filterSectionLink = filterSectionLink),
        path = "",
        synopsis = jsonPage.item?.synopsis,
        background = imageTransformer.getImages(jsonPage.item?.images),
        parentCategory = jsonPage.item?.parent?.extractCategory(),
        marker = jsonPage.item?.let {
            // With an item present, its marker fields are read without null checks. With no item,
            // the page gets TrackingMarker.empty.
            TrackingMarker(it.marker.level2, it.marker.label, it.marker.indicators, it.marker.customVariables)
        } ?: TrackingMarker.ABSENT,
        markerPiano = jsonPage.item?.markerPiano?.mapToMarker(),
    )

    // Arguments: label, parent category label, parent category path, piano marker, sections, page path
    private fun jsonSubCategoryPage(
        jsonPage: JsonPage.JsonSubCategoryPage,
        filterSectionLink: Boolean,
        removeEmptySection: Boolean,
    ): Page.SubCategoryPage = Page.SubCategoryPage(
        jsonPage.label,
        jsonPage.item.parent?.label ?: "",
        jsonPage.item.parent?.path ?: "",
        jsonPage.item.markerPiano?.mapToMarker(),
        getTransformedCollection(jsonPage.collections, removeEmptySection, filterSectionLink),
        jsonPage.item.path ?: "",
    )

    private fun eventPage(jsonPage: JsonPage.JsonEventPage, filterSectionLink: Boolean): Page.EventPage? {
        // Any non-EVENT item gives no page at all, and getPage passes that null on to its caller.
        if (jsonPage.item.type != JsonItemType.EVENT) return null
        return Page.EventPage(
            label = jsonPage.label,
            event = Item.Event(
                id = jsonPage.item.id,
                label = jsonPage.label,
                path = jsonPage.item.path,
                images = imageTransformer.getImages(jsonPage.item.images),
                type = itemTypeMapper.map(jsonPage.item.type) ?: ItemType.EVENT,
                category = jsonPage.item.category?.extractCategory(),
                description = jsonPage.item.description,
                beginDate = jsonPage.item.beginDate,
                endDate = jsonPage.item.endDate,
                labelEdito = jsonPage.item.labelEdito,
                offer = jsonPage.item.offer,
            ),
            background = imageTransformer.getImages(jsonPage.item.images),
            live = jsonPage.live?.let { jsonSectionTransformer.extractVideo(it) },
            collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
            hasEpg = DateRangeChecker.isInRange(jsonPage.item.beginDate, jsonPage.item.endDate),
            description = jsonPage.item.description,
            path = jsonPage.item.path,
            marker = TrackingMarker(
                level = jsonPage.item.marker.level2,
                label = jsonPage.item.marker.label,
                indicators = jsonPage.item.marker.indicators,
                customVariables = null,
            ),
            markerPiano = jsonPage.item.markerPiano?.mapToMarker(),
            urlComplete = jsonPage.item.parent?.path
        )
    }

    /**
     * labelEdito is always empty, and null interests are dropped by toInterests.
     */
    private fun categoriesInterestsPage(
        jsonPage: JsonPage.JsonCategoryInterestsPage,
        filterSectionLink: Boolean,
    ): Page.CategoriesInterestsPage = Page.CategoriesInterestsPage(
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        interests = toInterests(jsonPage.interests),
    )

    /**
     * The label and labelEdito are always empty; only the sections and count come from the source.
     */
    private fun interestsPage(
        jsonPage: JsonPage.JsonInterestsPage,
        filterSectionLink: Boolean,
    ): Page.InterestsPage = Page.InterestsPage(
        label = "",
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        count = jsonPage.count,
    )

    /**
     * The item may be null here, and the marker then falls back to level2 0 and an empty label. A
     * null label becomes "".
     */
    private fun jsonLivePage(jsonPage: JsonPage.JsonLivePage, filterSectionLink: Boolean): Page.DynamicPage = Page.DynamicPage(
        video = jsonSectionTransformer.extractVideo(jsonPage.item),
        label = jsonPage.label ?: "",
        path = "",
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        marker = TrackingMarker(
            level = jsonPage.item?.marker?.level2 ?: 0,
            label = jsonPage.item?.marker?.label ?: "",
            indicators = jsonPage.item?.marker?.indicators,
            customVariables = jsonPage.item?.marker?.customVariables,
        ),
        markerPiano = jsonPage.item?.markerPiano?.mapToMarker(),
    )

    /**
     * These dynamicPage overloads are chosen by the static type in getPage's branches. Only the
     * composite page carries channelPath and type.
     */
    private fun dynamicPage(jsonPage: JsonPage.JsonCompositePage, filterSectionLink: Boolean): Page.DynamicPage = Page.DynamicPage(
        video = null,
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        path = jsonPage.item.path,
        channel = jsonPage.item.channel,
        background = imageTransformer.getImages(jsonPage.item.images),
        marker = TrackingMarker(
            level = jsonPage.item.marker?.level2 ?: 0,
            label = jsonPage.item.marker?.label ?: "",
            indicators = jsonPage.item.marker?.indicators,
            customVariables = jsonPage.item.marker?.customVariables,
        ),
        markerPiano = jsonPage.item.markerPiano?.mapToMarker(),
        type = jsonPage.item.type,
    )

    /**
     * Region pages never forward custom variables, and their marker fields are read without null
     * checks.
     */
    private fun dynamicPage(jsonPage: JsonPage.JsonRegionPage, filterSectionLink: Boolean): Page.DynamicPage = Page.DynamicPage(
        video = null,
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        path = jsonPage.item.path,
        background = imageTransformer.getImages(jsonPage.item.images),
        marker = TrackingMarker(
            level = jsonPage.item.marker.level2,
            label = jsonPage.item.marker.label,
            indicators = jsonPage.item.marker.indicators,
            customVariables = null,
        ),
        markerPiano = jsonPage.item.markerPiano?.mapToMarker(),
    )

    /**
     * The channel synopsis becomes the page description, and the offer is passed on.
     */
    private fun dynamicPage(jsonPage: JsonPage.JsonChannelPage, filterSectionLink: Boolean): Page.DynamicPage = Page.DynamicPage(
        video = null,
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        path = jsonPage.item.path,
        marker = TrackingMarker(
            level = jsonPage.item.marker.level2,
            label = jsonPage.item.marker.label,
            indicators = jsonPage.item.marker.indicators,
            customVariables = jsonPage.item.marker.customVariables
        ),
        markerPiano = jsonPage.item.markerPiano?.mapToMarker(),
        background = imageTransformer.getImages(jsonPage.item.images),
        synopsis = jsonPage.item.synopsis,
        offer = jsonPage.item.offer,
    )

    /**
     * With no item, the partner path is an empty string and the offer and Piano marker are null.
     */
    private fun partnerPage(jsonPage: JsonPage.JsonPartnerPage, filterSectionLink: Boolean): Page.PartnerPage = Page.PartnerPage(
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        path = jsonPage.item?.partnerPath ?: "",
        markerPiano = jsonPage.item?.markerPiano?.mapToMarker(),
        offer = jsonPage.item?.offer,
        background = imageTransformer.getImages(jsonPage.item?.images),
    )

    /**
     * The raw sub-categories go to the program item, while the page-level list becomes empty when
     * they are null.
     */
    private fun programPage(
        jsonPage: JsonPage.JsonProgramPage,
        filterSectionLink: Boolean,
    ) = Page.ProgramPage(
        label = jsonPage.label,
        collections = getTransformedCollection(jsonPage.collections, filterSectionLink = filterSectionLink),
        path = jsonPage.item.path,
        ctaActions = jsonPage.actions?.let { actionTransformer.getActions(it) },
        marker = TrackingMarker(
            level = jsonPage.item.marker?.level2 ?: 0,
            label = jsonPage.item.marker?.label ?: "",
            indicators = jsonPage.item.marker?.indicators,
            customVariables = jsonPage.item.marker?.customVariables,
        ),
        markerPiano = jsonPage.item.markerPiano?.mapToMarker(),
        program = Item.Program(
            id = jsonPage.item.id,
            minAge = jsonPage.item.minAge,
            path = jsonPage.item.path,
            type = itemTypeMapper.map(jsonPage.item.type),
            headlineTitle = jsonPage.item.headlineTitle,
            label = jsonPage.item.label ?: "",
            description = jsonPage.item.description,
            images = imageTransformer.getImages(jsonPage.item.images),
            synopsis = jsonPage.item.synopsis,
            totalEpisodes = jsonPage.item.integralCounter,
            isSponsored = jsonPage.item.isSponsored ?: false,
            channelPath = jsonPage.item.channelPath,
            partnerPath = jsonPage.item.partnerPath,
            offer = jsonPage.item.offer,
            isSeason = jsonPage.item.seasonNumber != null,
            seasonNumber = jsonPage.item.seasonNumber,
            numberOfSeasons = jsonPage.item.numberOfSeasons,
            broadcastBox = jsonPage.item.broadcastBox,
            category = jsonPage.item.category?.extractCategory(),
            productionCountries = buildProductionCountries(jsonPage.item.productionCountries),
            casting = jsonPage.item.casting,
            scenarists = jsonPage.item.scenarists,
            director = jsonPage.item.director,
            primes = jsonPage.item.palmares,
            isPrime = isPrime(jsonPage.item.palmares),
            markerPiano = jsonPage.item.markerPiano?.mapToMarker(),
            subCategories = extractSubCategories(jsonPage.item.subCategories),
            programLink = jsonPage.item.link?.url ?: "",
            programType = ProgramLinkMapper.map(jsonPage.item.link?.type),
            action = jsonPage.item.action ?: "",
            actionUrl = jsonPage.item.actionUrl ?: "",
            downloadable = jsonPage.item.downloadable,
        ),
        subCategories = jsonPage.item.subCategories?.let { extractSubCategories(it) } ?: emptyList(),
        background = imageTransformer.getImages(jsonPage.item.images)
    )

    /**
     * A missing item or marker gives level2 0 and an empty label. The path is always empty.
     */
    private fun staticPage(
        jsonPage: JsonPage.JsonStaticPage,
        removeEmptySection: Boolean,
        filterSectionLink: Boolean,
    ): Page.StaticPage = Page.StaticPage(
        label = jsonPage.label,
        collections = getTransformedCollection(
            jsonPage.collections,
            removeEmptyCollection = removeEmptySection,
            filterSectionLink = filterSectionLink,
        ),
        path = "",
        callToAction = jsonPage.item?.callToAction,
        callToActionUrl = jsonPage.item?.callToActionUrl,
        marker = TrackingMarker(
            level = jsonPage.item?.marker?.level2 ?: 0,
            label = jsonPage.item?.marker?.label ?: "",
            indicators = jsonPage.item?.marker?.indicators,
            customVariables = jsonPage.item?.marker?.customVariables,
        ),
        markerPiano = jsonPage.item?.markerPiano?.mapToMarker(),
    )

    /**
     * Hub-lives pages carry only a label and sections; a null label becomes "".
     */
    private fun staticPage(
        jsonPage: JsonPage.JsonHubLivesPage,
        removeEmptySection: Boolean,
        filterSectionLink: Boolean,
    ): Page.StaticPage = Page.StaticPage(
        label = jsonPage.label ?: "",
        collections = getTransformedCollection(
            jsonPage.collections,
            removeEmptyCollection = removeEmptySection,
            filterSectionLink = filterSectionLink,
        ),
        path = "",
    )

    internal fun getSubCategoryPage(jsonPage: JsonSubCategoryPage): Page.SubCategoryPage? {
        // The flat sub-category model is rebuilt as a generic page so it goes through the same
        // path as getPage. The empty page path never reaches the result, because
        // jsonSubCategoryPage reads item.path.
        val genericJsonPage = JsonPage.JsonSubCategoryPage(
            label = jsonPage.label,
            type = null,
            collections = jsonPage.collections.map {
                // Each collection becomes a playlist that keeps only items, type and label. Any
                // other field of the source section takes the playlist's defaults.
                JsonSection.JsonPlaylist(
                    items = it.items,
                    type = it.type,
                    label = it.label,
                )
            },
            item = jsonPage.item,
        )

        // Default flags apply here, so empty sections are removed and links are not filtered. A
        // JsonSubCategoryPage always maps to a SubCategoryPage, so the cast succeeds.
        return getPage(genericJsonPage) as? Page.SubCategoryPage
    }

    fun toInterestItems(interestsSection: JsonSection.JsonPlaylist): Section.Playlist? {
        val playlist = jsonSectionTransformer.extractSection(interestsSection) as? Section.Playlist
        // Null covers three cases: the extracted section is not a playlist, it has null items, or
        // it has no items. For example, a playlist with 0 items gives null.
        return if (playlist?.items.isNullOrEmpty()) null else playlist
    }

    /**
     * Null entries are dropped and the remaining interests keep their order.
     */
    fun toInterests(items: List<JsonInterestsItem?>): List<Section.Interests> = items.mapNotNull { item -> item.toInterest() }

    private fun JsonInterestsItem?.toInterest(): Section.Interests? =
        this?.let {
            Section.Interests(
                id = it.id,
                type = it.type,
                label = normalizeLabel(it.label),
                urlComplete = it.urlComplete ?: "",
            )
        }

    /**
     * These defaults (remove empty sections, no link filtering) apply to every caller that leaves
     * a flag out.
     */
    private fun getTransformedCollection(
        collections: List<JsonSection?>?,
        removeEmptyCollection: Boolean = true,
        filterSectionLink: Boolean = false,
    ) = jsonSectionTransformer.getSectionList(
        sections = collections.orEmpty(),
        removeEmptyPlaylist = removeEmptyCollection,
        filterSectionLink = filterSectionLink
    )

    private fun JsonItem.JsonCategory.extractCategory() = Item.Category(
        id = id,
        type = itemTypeMapper.map(type) ?: ItemType.CATEGORY,
        label = label,
        headlineTitle = headlineTitle,
        urlComplete = path,
        images = imageTransformer.getImages(images),
        trackingLabel = null,
        labelEdito = labelEdito,
    )

    companion object
}
