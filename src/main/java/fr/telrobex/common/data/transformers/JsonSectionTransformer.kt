/*
 * Converts deserialized JSON sections, pages and items into domain Section, Contents, EpgPage and
 * Item values. The public page builders (getSectionList, getChannels, getContentPage,
 * getCollectionPage and the rest) map each entry through extractSection or extractItem and drop
 * null results with mapNotNull. extractItem is the dispatch point for a single JSON item: it
 * routes each JsonItem subtype to its extractor. Those extractors call extractProgram,
 * extractCategory, extractEvent and extractDiffusion for nested values, so the same JSON shape
 * maps the same way at any depth. Playlist types, images, the editorialized flag and item types
 * come from the injected transformers and mappers, and the class declares no mutable fields of its
 * own.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonArticleItem
import fr.telrobex.common.data.models.JsonArticleItemMedia
import fr.telrobex.common.data.models.JsonArticleItemType
import fr.telrobex.common.data.models.JsonCategories
import fr.telrobex.common.data.models.JsonCollectionPage
import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.models.JsonCsaCode
import fr.telrobex.common.data.models.JsonEpg
import fr.telrobex.common.data.models.JsonImage
import fr.telrobex.common.data.models.JsonInterestsItem
import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonSeasonPage
import fr.telrobex.common.data.models.JsonItemType
import fr.telrobex.common.data.models.JsonLinkType
import fr.telrobex.common.data.models.JsonChannelsAndEventsCollection
import fr.telrobex.common.data.models.JsonLiveSection
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.common.data.models.JsonSection
import fr.telrobex.common.data.models.mapToMarker
import fr.telrobex.common.domain.models.ArticleTextMedia
import fr.telrobex.common.domain.models.ArticleTextType
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.common.domain.ArticleBodyItem
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.EpgPage
import fr.telrobex.common.domain.Images
import kotlinx.serialization.SerialName
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.PlaylistType
import unnamed.ProgramLinkMapper
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.extensions.valueOrThrow
import fr.telrobex.common.domain.models.Either
import fr.telrobex.tracking.extensions.filterNotNullValues
import unnamed.normalizeLabel
import kotlin.math.roundToInt

/**
 * Turns JSON section and item models into Section and Item values. Items that lack
 * required data are dropped as null, or for siId and program they make the builders throw.
 */
class JsonSectionTransformer(
    private val typeTransformer: JsonPlaylistTypeTransformer,
    private val imageTransformer: JsonImageTransformer,
    private val isEditorializedChecker: JsonPlaylistEditorializedChecker,
    private val itemTypeMapper: JsonItemTypeMapper
) : JsonTransformer() {

    /**
     * Both flags only affect filtering. removeEmptyPlaylist drops playlists whose items all failed
     * to map. filterSectionLink widens link removal to RECOMMENDATIONS as well as UNKNOWN links
     * (see filterSectionLink). Playlists typed UNKNOWN are dropped whatever the flags say.
     */
    fun getSectionList(
        sections: List<JsonSection?>,
        removeEmptyPlaylist: Boolean = true,
        filterSectionLink: Boolean = false
    ): List<Section> {
        // The sequence is lazy, so each section goes through extractSection and then the three
        // filters one at a time before toList. An exception while extracting one section, such as
        // the `!!` on a SerialName lookup, aborts the whole list. Example: with the defaults, a
        // playlist whose three items all map to null is dropped; with removeEmptyPlaylist = false
        // it stays, with an empty item list.
        return sections.asSequence()
            .filterNotNull()
            .map { extractSection(it) }
            .filterNot { it is Section.Playlist && it.items.isEmpty() && removeEmptyPlaylist }
            .filterNot { it is Section.Playlist && it.type == PlaylistType.UNKNOWN }
            .filterNot { it is Section.Link && this.filterSectionLink(it, filterSectionLink) }
            .toList()
    }

    /**
     * ifEmpty turns a result with no mappable items into null. Callers therefore get null both for
     * an empty response and for one where every item was dropped.
     */
    fun getLives(lives: JsonLiveSection): List<Item>? {
        return lives.items.mapNotNull { extractItem(it) }.ifEmpty { null }
    }

    /**
     * The regions of a regions playlist; items of any other kind are dropped.
     */
    /**
     * One playlist per channel or partner collection of the channels-and-events response; other
     * collections (filters) have no playlist layout and are dropped, as getSectionList drops
     * UNKNOWN playlists.
     */
    fun getChannels(collections: List<JsonChannelsAndEventsCollection>): List<Section.Playlist> =
        collections.mapNotNull { collection ->
            val type = when (collection.type) {
                "epg_channel" -> PlaylistType.CHANNELS
                "epg_partner" -> PlaylistType.PARTNERS
                else -> return@mapNotNull null
            }
            // Unlike extractPlaylist, the playlist is built without distinctBy, so two items with
            // the same id both stay. The type is not passed through typeTransformer either: it
            // comes only from the collection's type string.
            Section.Playlist(
                label = normalizeLabel(collection.label),
                type = type,
                items = collection.items.mapNotNull { extractItem(it) }
            )
        }

    /**
     * The as? cast keeps only Item.Region results, so other item kinds and items that map to null
     * are both dropped. Example: a playlist of one region and two programs yields a list of one.
     */
    fun getRegions(playlist: JsonSection.JsonPlaylist): List<Item.Region> =
        playlist.items.mapNotNull { extractItem(it) as? Item.Region }

    /**
     * Same rule as getLives: an empty result becomes null rather than an empty list.
     */
    fun getCategories(category: JsonCategories): List<Item>? {
        return category.items.mapNotNull { extractItem(it) }.ifEmpty { null }
    }

    /**
     * Unlike getLives and getCategories, an empty item list stays empty here, and the label is
     * passed on as it comes.
     */
    fun getContentPage(contentPage: JsonContentPage): Contents.ContentPage {
        val items = contentPage.items.mapNotNull { extractItem(it) }
        return Contents.ContentPage(contentPage.label, items)
    }

    /**
     * A season's page (written from SeasonPageRepositoryImpl's call): as getContentPage, a missing
     * label or item list gives an empty one.
     */
    fun getSeasonPage(seasonPage: JsonSeasonPage): Contents.SeasonPage {
        // Unlike extractPlaylist, items here are not made distinct by id, so duplicates in the
        // JSON reach the page.
        val items = seasonPage.items.orEmpty().mapNotNull { extractItem(it) }
        return Contents.SeasonPage(seasonPage.label.orEmpty(), items)
    }

    /**
     * A collection's page (written from CollectionPageRepositoryImpl's call, which hands over the API's
     * answer as it comes): a failed call throws its error, which the repository turns into null; as
     * getContentPage, items that do not map are dropped.
     */
    fun getCollectionPage(answer: Either<JsonCollectionPage>): Contents.CollectionPage {
        // Unwrapped before any mapping, so the builders below only ever see a successful answer.
        val page = answer.valueOrThrow()
        // page.marker is read inside with() without a null check, so its type allows no null
        // there. All four of its values go into the TrackingMarker, while markerPiano is optional
        // and subTitle alone falls back to an empty string.
        return Contents.CollectionPage(
            label = page.label,
            subTitle = page.subTitle.orEmpty(),
            description = page.description,
            images = imageTransformer.getImages(page.images),
            items = page.items.mapNotNull { extractItem(it) },
            marker = with(page.marker) { TrackingMarker(level2, label, indicators, customVariables) },
            markerPiano = page.markerPiano?.mapToMarker(),
        )
    }

    /**
     * Items that fail to map are dropped; an empty result stays an empty EpgPage rather than
     * becoming null.
     */
    fun getEpgPage(epg: JsonEpg): EpgPage {
        val items = epg.items.mapNotNull { extractItem(it) }
        return EpgPage(items)
    }

    /**
     * Picks the video shape for a flux. No siId gives null, a flux without a program becomes an
     * Item.Unitaire, and one with a program becomes an Item.Integral. The throws on siId and
     * program inside those builders are reached from here only after these checks have passed.
     */
    private fun extractVideo(jsonItem: JsonItem.JsonFlux): VideoItem? {
        return when {
            jsonItem.siId == null -> null
            jsonItem.program == null -> extractUnitaire(jsonItem)
            else -> extractIntegral(jsonItem)
        }
    }

    /**
     * Same choice as the flux version, with two extra gates: a null item and a null type also give
     * null. The video builders can still return null when the id is missing. Example: a video with
     * siId, type and program but no id goes to extractIntegral, comes back null, and extractItem's
     * callers drop it.
     */
    fun extractVideo(jsonItem: JsonItem.JsonVideo?): VideoItem? {
        return when {
            jsonItem == null -> null
            jsonItem.siId == null -> null
            jsonItem.type == null -> null
            jsonItem.program == null -> extractUnitaire(jsonItem)
            else -> extractIntegral(jsonItem)
        }
    }

    /**
     * The when is an expression with no else, so it must cover every JsonSection subtype; a new
     * subtype will not compile until it gets a branch here. JsonPlaylistInterests yields a
     * Section.Playlist, so getSectionList's playlist filters apply to it as well.
     */
    fun extractSection(jsonSection: JsonSection): Section = when (jsonSection) {
        is JsonSection.JsonPlaylist -> extractPlaylist(jsonSection)
        is JsonSection.JsonLink -> extractLink(jsonSection)
        is JsonSection.JsonSeason -> extractSeason(jsonSection)
        is JsonSection.JsonInterests -> extractInterests(jsonSection)
        is JsonSection.JsonPlaylistInterests -> extractPlaylistInterests(jsonSection)
    }

    /**
     * Returns true for the links getSectionList removes. UNKNOWN links go in both modes, and
     * RECOMMENDATIONS links go too when the flag is true. getLinkType maps a null JSON linkType to
     * UNKNOWN, so such a link is always removed.
     */
    private fun filterSectionLink(section: Section.Link, filterSectionLink: Boolean) =
        if (filterSectionLink) {
            section.type == LinkType.UNKNOWN || section.type == LinkType.RECOMMENDATIONS
        } else {
            section.type == LinkType.UNKNOWN
        }

    /**
     * Items are mapped and deduplicated before the type is chosen, because
     * typeTransformer.transform receives that final item list together with the JSON type.
     */
    fun extractPlaylist(jsonPlaylist: JsonSection.JsonPlaylist): Section.Playlist {
        // items sharing the same id are kept only once
        val items = jsonPlaylist.items.filterNotNull().mapNotNull { extractItem(it) }.distinctBy { it.id }
        // Some values are fixed for every playlist built here: canSeeMore is false and seeMoreUrl
        // is null. sponsored and isLastSubTag default to false when absent, and the same sponsored
        // default feeds isEditorializedChecker.
        return Section.Playlist(
            label = jsonPlaylist.label?.let { normalizeLabel(it) } ?: "",
            type = typeTransformer.transform(jsonPlaylist.type, items),
            taxonomy = jsonPlaylist.taxonomy,
            link = jsonPlaylist.link,
            originType = jsonPlaylist.type?.let {
                // originType is the SerialName value declared on the JsonPlaylistType constant. It
                // is read by reflection through the public Java field that carries the constant's
                // name, and the `!!` throws when getAnnotation finds no SerialName there.
                JsonPlaylistType::class.java.getField(it.name).getAnnotation(SerialName::class.java)!!.value
            },
            items = items,
            isSponsored = jsonPlaylist.sponsored ?: false,
            canSeeMore = false,
            id = jsonPlaylist.id,
            seeMoreUrl = null,
            isEditorialized = isEditorializedChecker.isEditorialized(
                jsonPlaylist.type,
                jsonPlaylist.sponsored ?: false
            ),
            isLastSubTag = jsonPlaylist.isLastSubTag ?: false,
            program = jsonPlaylist.item?.let { extractProgram(it) }
        )
    }

    /**
     * The type comes from getLinkType. A missing linkType therefore gives LinkType.UNKNOWN and a
     * null originType, and getSectionList then always drops the link.
     */
    private fun extractLink(jsonLink: JsonSection.JsonLink): Section.Link {
        return Section.Link(
            type = getLinkType(jsonLink),
            url = jsonLink.url,
            label = normalizeLabel(jsonLink.label),
            // serial name declared on the enum constant
            originType = jsonLink.linkType?.let {
                // The `!!` throws if the JsonLinkType constant has no SerialName annotation.
                JsonLinkType::class.java.getField(it.name).getAnnotation(SerialName::class.java)!!.value
            }
        )
    }

    /**
     * Unlike extractPlaylist, season items are neither pre-filtered nor deduplicated by id;
     * extractItem returns null for a null entry, and mapNotNull drops it. The program is built
     * with extractProgram only when the season has an item.
     */
    fun extractSeason(jsonSection: JsonSection.JsonSeason): Section.Season {
        return Section.Season(
            label = normalizeLabel(jsonSection.label),
            program = jsonSection.item?.let { extractProgram(it) },
            items = jsonSection.items.mapNotNull { extractItem(it) }
        )
    }

    /**
     * map rather than mapNotNull is enough because extractInterestItem never returns null, so the
     * list keeps the JSON order and size.
     */
    private fun extractInterests(jsonSection: JsonSection.JsonInterests): Section.Interests {
        return Section.Interests(
            label = normalizeLabel(jsonSection.label),
            count = jsonSection.count,
            id = jsonSection.id,
            items = jsonSection.items.map { extractInterestItem(it) }
        )
    }

    /**
     * Only events, categories and sub-categories become items, and events are built as
     * Item.SubCategory; anything else is dropped. A null type gives PlaylistType.UNKNOWN without
     * calling typeTransformer, so getSectionList will remove that playlist.
     */
    private fun extractPlaylistInterests(jsonPlaylist: JsonSection.JsonPlaylistInterests): Section.Playlist {
        val items = jsonPlaylist.interests.mapNotNull {
            when (it) {
                is JsonItem.JsonEvent -> extractSubCategory(it)
                is JsonItem.JsonCategory -> extractCategory(it)
                is JsonItem.JsonSubCategory -> extractSubCategory(it)
                else -> null
            }
        }
        // Arguments not passed take the Section.Playlist defaults, whereas extractPlaylist sets
        // id, canSeeMore, isEditorialized and the rest explicitly.
        return Section.Playlist(
            label = jsonPlaylist.label?.let { normalizeLabel(it) } ?: "",
            type = jsonPlaylist.type?.let { typeTransformer.transform(it, items) } ?: PlaylistType.UNKNOWN,
            originType = jsonPlaylist.type?.let {
                // The `!!` throws if the JsonPlaylistType constant has no SerialName annotation.
                JsonPlaylistType::class.java.getField(it.name).getAnnotation(SerialName::class.java)!!.value
            },
            items = items,
        )
    }

    private fun extractInterestItem(jsonItem: JsonInterestsItem): Item.Interest {
        return Item.Interest(
            id = jsonItem.id,
            type = jsonItem.type,
            label = jsonItem.label,
            background = imageTransformer.getImages(jsonItem.images),
            integralCounter = jsonItem.integralCounter,
            marker = jsonItem.marker?.run {
                // Only level2 and label are copied from the JSON marker. The last two positional
                // arguments, which getCollectionPage fills with indicators and customVariables,
                // are null here. A null JSON marker gives a null marker.
                TrackingMarker(
                    level = level2,
                    label = label,
                    null,
                    null
                )
            },
            markerPiano = jsonItem.markerPiano?.mapToMarker(),
            callToAction = jsonItem.callToAction,
            callToActionUrl = jsonItem.callToActionUrl,
            synopsis = jsonItem.synopsis,
            headlineTitle = jsonItem.headlineTitle,
            labelEdito = jsonItem.labelEdito
        )
    }

    /**
     * Fallbacks: a null label, link url, action or actionUrl becomes an empty string, and a null
     * isSponsored becomes false. isSeason depends only on seasonNumber, so seasonNumber 2 makes a
     * season and a null seasonNumber does not, whatever numberOfSeasons holds. palmares feeds both
     * primes, as is, and isPrime.
     */
    fun extractProgram(jsonItem: JsonItem.JsonProgram) = Item.Program(
        id = jsonItem.id,
        minAge = jsonItem.minAge,
        path = jsonItem.path,
        type = itemTypeMapper.map(jsonItem.type),
        headlineTitle = jsonItem.headlineTitle,
        category = jsonItem.category?.let { extractCategory(it) },
        label = jsonItem.label ?: "",
        description = jsonItem.description,
        images = imageTransformer.getImages(jsonItem.images),
        totalEpisodes = jsonItem.integralCounter,
        isSponsored = jsonItem.isSponsored ?: false,
        channelPath = jsonItem.channelPath,
        partnerPath = jsonItem.partnerPath,
        offer = jsonItem.offer,
        productionCountries = buildProductionCountries(jsonItem.productionCountries),
        isSeason = jsonItem.seasonNumber != null,
        seasonNumber = jsonItem.seasonNumber,
        numberOfSeasons = jsonItem.numberOfSeasons,
        broadcastBox = jsonItem.broadcastBox,
        synopsis = jsonItem.synopsis,
        casting = jsonItem.casting,
        scenarists = jsonItem.scenarists,
        director = jsonItem.director,
        primes = jsonItem.palmares,
        isPrime = isPrime(jsonItem.palmares),
        labelEdito = jsonItem.labelEdito,
        markerPiano = jsonItem.markerPiano?.mapToMarker(),
        subCategories = extractSubCategories(jsonItem.subCategories),
        programLink = jsonItem.link?.url ?: "",
        programType = ProgramLinkMapper.map(jsonItem.link?.type),
        action = jsonItem.action ?: "",
        actionUrl = jsonItem.actionUrl ?: "",
        downloadable = jsonItem.downloadable
    )

    /**
     * In the flux form, percentage is always null and isSample and isTrailer are always false.
     * isLive and the language and audio-description flags count only an explicit true, so null
     * reads as false. diffusion prefers the channel over the partner, while channelPartnerImages
     * prefers partner images. A null csaCode falls back to the SerialName string of
     * JsonCsaCode.TOUS_PUBLIC, read by reflection.
     */
    private fun extractUnitaire(jsonItem: JsonItem.JsonFlux) = Item.Unitaire(
        id = jsonItem.id,
        siId = jsonItem.siId ?: throw IllegalArgumentException("siId cannot be null"),
        title = jsonItem.title ?: "",
        labelEdito = jsonItem.labelEdito,
        type = itemTypeMapper.map(jsonItem.type),
        surTitle = jsonItem.surTitle,
        downloadable = jsonItem.downloadable,
        headlineTitle = jsonItem.headlineTitle,
        description = jsonItem.description,
        diffusion = extractDiffusion(jsonItem.channel ?: jsonItem.partner),
        channelPartnerImages = extractChannelPartnerImages(jsonItem.partner?.images, jsonItem.channel?.images),
        category = jsonItem.category?.let { extractCategory(it) },
        broadcastBeginDate = jsonItem.broadcastBeginDate,
        broadcastEndDate = jsonItem.broadcastEndDate,
        beginDate = jsonItem.beginDate,
        endDate = jsonItem.endDate,
        duration = jsonItem.duration,
        ratingCsa = jsonItem.ratingCsa,
        adsBlocked = jsonItem.adsBlocked,
        images = imageTransformer.getImages(jsonItem.images),
        isSample = false,
        isSponsored = jsonItem.isSponsored ?: false,
        isLive = jsonItem.isLive == true,
        percentage = null,
        csaCode = jsonItem.csaCode
            ?: JsonCsaCode::class.java.getField(JsonCsaCode.TOUS_PUBLIC.name)
                .getAnnotation(SerialName::class.java)!!.value,
        isTrailer = false,
        hasMultipleLanguages = jsonItem.isMultiLingual == true,
        hasAudioDescription = jsonItem.isAudioDescripted == true,
        hasSubtitles = jsonItem.hasSubtitles,
        productionYear = jsonItem.productionYear,
        casting = jsonItem.casting,
        reviewers = jsonItem.reviewers,
        director = jsonItem.director,
        presenter = jsonItem.presenter,
        event = extractEvent(jsonItem),
        isLoginNeeded = jsonItem.login,
        isPublished = jsonItem.isPublished ?: false,
        isRelated = jsonItem.marker?.isRelated ?: false,
        subCategories = extractSubCategories(jsonItem.subCategories),
        productionCountries = buildProductionCountries(jsonItem.productionCountries),
        prime = isPrime(jsonItem.palmares),
        primeList = buildPrimeList(jsonItem.palmares),
        scenarists = jsonItem.scenarists,
        productionCompany = jsonItem.productionCompany,
        producer = jsonItem.producer,
        markerPiano = MarkerPiano(
            jsonItem.markerPiano?.contextualProperties?.filterNotNullValues(),
            jsonItem.markerPiano?.additionalProperties
        ),
        upcomingLive = jsonItem.upcomingLive ?: false,
        readingTime = jsonItem.readingTime,
        text = extractArticleText(jsonItem.text?.items),
        channelPath = jsonItem.channel?.channelPath,
        partnerPath = jsonItem.partner?.partnerPath,
        offer = jsonItem.offer,
    )

    /**
     * Mirrors the flux extractUnitaire and adds the program and the season and episode numbers;
     * title and itemTitle both take the flux title. upcomingLive, productionCountries, scenarists
     * and productionCompany are not passed. extractVideo routes a flux here only when its program
     * was non-null.
     */
    private fun extractIntegral(jsonItem: JsonItem.JsonFlux) = Item.Integral(
        id = jsonItem.id,
        siId = jsonItem.siId ?: throw IllegalArgumentException("siId cannot be null"),
        title = jsonItem.title ?: "",
        itemTitle = jsonItem.title ?: "",
        labelEdito = jsonItem.labelEdito,
        type = itemTypeMapper.map(jsonItem.type),
        surTitle = jsonItem.surTitle,
        downloadable = jsonItem.downloadable,
        headlineTitle = jsonItem.headlineTitle,
        description = jsonItem.description,
        program = extractProgram(jsonItem.program ?: throw IllegalArgumentException("program cannot be null")),
        channelPartnerImages = extractChannelPartnerImages(jsonItem.partner?.images, jsonItem.channel?.images),
        diffusion = extractDiffusion(jsonItem.channel ?: jsonItem.partner),
        category = jsonItem.category?.let { extractCategory(it) },
        broadcastBeginDate = jsonItem.broadcastBeginDate,
        broadcastEndDate = jsonItem.broadcastEndDate,
        beginDate = jsonItem.beginDate,
        endDate = jsonItem.endDate,
        duration = jsonItem.duration,
        ratingCsa = jsonItem.ratingCsa,
        adsBlocked = jsonItem.adsBlocked,
        images = imageTransformer.getImages(jsonItem.images),
        isSample = false,
        isSponsored = jsonItem.isSponsored ?: false,
        isLive = jsonItem.isLive == true,
        seasonNumber = jsonItem.season,
        episodeNumber = jsonItem.episode,
        csaCode = jsonItem.csaCode
            ?: JsonCsaCode::class.java.getField(JsonCsaCode.TOUS_PUBLIC.name)
                .getAnnotation(SerialName::class.java)!!.value,
        isTrailer = false,
        hasMultipleLanguages = jsonItem.isMultiLingual == true,
        hasAudioDescription = jsonItem.isAudioDescripted == true,
        hasSubtitles = jsonItem.hasSubtitles,
        productionYear = jsonItem.productionYear,
        casting = jsonItem.casting,
        reviewers = jsonItem.reviewers,
        director = jsonItem.director,
        presenter = jsonItem.presenter,
        event = extractEvent(jsonItem),
        isLoginNeeded = jsonItem.login,
        subCategories = extractSubCategories(jsonItem.subCategories),
        isPublished = jsonItem.isPublished ?: false,
        prime = isPrime(jsonItem.palmares),
        primeList = buildPrimeList(jsonItem.palmares),
        producer = jsonItem.producer,
        isRelated = jsonItem.marker?.isRelated ?: false,
        markerPiano = MarkerPiano(
            jsonItem.markerPiano?.contextualProperties?.filterNotNullValues(),
            jsonItem.markerPiano?.additionalProperties
        ),
        readingTime = jsonItem.readingTime,
        text = extractArticleText(jsonItem.text?.items),
        partnerPath = jsonItem.partner?.partnerPath,
        channelPath = jsonItem.channel?.channelPath,
        offer = jsonItem.offer,
    )

    /**
     * A missing id returns null before anything is built. isSample and isTrailer follow the video
     * type, EXTRAIT and TRAILER, and percentage comes from getPercentage. Unlike the flux version,
     * isLive and the language flags are copied as they are, and the event comes from the video's
     * own event field.
     */
    private fun extractUnitaire(jsonItem: JsonItem.JsonVideo): Item.Unitaire? {
        val id = jsonItem.id ?: return null
        return Item.Unitaire(
            id = id,
            siId = jsonItem.siId ?: throw IllegalArgumentException("siId cannot be null"),
            title = jsonItem.title,
            itemTitle = jsonItem.itemTitle,
            labelEdito = jsonItem.labelEdito,
            type = itemTypeMapper.map(jsonItem.type),
            surTitle = jsonItem.surTitle,
            downloadable = jsonItem.downloadable,
            headlineTitle = jsonItem.headlineTitle,
            description = jsonItem.description,
            channelPartnerImages = extractChannelPartnerImages(jsonItem.partner?.images, jsonItem.channel?.images),
            diffusion = extractDiffusion(jsonItem.channel ?: jsonItem.partner),
            category = jsonItem.category?.let { extractCategory(it) },
            broadcastBeginDate = jsonItem.broadcastBeginDate,
            broadcastEndDate = jsonItem.broadcastEndDate,
            beginDate = jsonItem.beginDate,
            endDate = jsonItem.endDate,
            duration = jsonItem.duration,
            ratingCsa = jsonItem.ratingCsa,
            adsBlocked = jsonItem.adsBlocked,
            isSample = jsonItem.type == JsonItemType.EXTRAIT,
            images = imageTransformer.getImages(jsonItem.images),
            isSponsored = jsonItem.isSponsored ?: false,
            isLive = jsonItem.isLive,
            percentage = getPercentage(jsonItem),
            csaCode = jsonItem.csaCode
                ?: JsonCsaCode::class.java.getField(JsonCsaCode.TOUS_PUBLIC.name)
                    .getAnnotation(SerialName::class.java)!!.value,
            isTrailer = jsonItem.type == JsonItemType.TRAILER,
            hasMultipleLanguages = jsonItem.hasMultipleLanguages,
            hasAudioDescription = jsonItem.hasAudioDescription,
            hasSubtitles = jsonItem.hasSubtitles,
            productionYear = jsonItem.productionYear,
            casting = jsonItem.casting,
            reviewers = jsonItem.reviewers,
            director = jsonItem.director,
            presenter = jsonItem.presenter,
            event = jsonItem.event?.let { extractEvent(it) },
            isLoginNeeded = jsonItem.login,
            isPublished = jsonItem.isPublished ?: false,
            isRelated = jsonItem.marker?.isRelated ?: false,
            subCategories = extractSubCategories(jsonItem.subCategories),
            productionCountries = buildProductionCountries(jsonItem.productionCountries),
            prime = isPrime(jsonItem.palmares),
            primeList = buildPrimeList(jsonItem.palmares),
            scenarists = jsonItem.scenarists,
            productionCompany = jsonItem.productionCompany,
            producer = jsonItem.producer,
            markerPiano = MarkerPiano(
                jsonItem.markerPiano?.contextualProperties?.filterNotNullValues(),
                jsonItem.markerPiano?.additionalProperties
            ),
            upcomingLive = jsonItem.upcomingLive ?: false,
            readingTime = jsonItem.readingTime,
            text = extractArticleText(jsonItem.text?.items),
            channelPath = jsonItem.channel?.channelPath,
            partnerPath = jsonItem.partner?.partnerPath,
            offer = jsonItem.offer,
        )
    }

    /**
     * Same mapping as the video extractUnitaire, plus the program and the season and episode
     * numbers. Here the season number is read from seasonNumber, while the flux version reads
     * season. extractVideo sends a video here only when its program was non-null.
     */
    private fun extractIntegral(jsonItem: JsonItem.JsonVideo): Item.Integral? {
        val id = jsonItem.id ?: return null
        return Item.Integral(
            id = id,
            siId = jsonItem.siId ?: throw IllegalArgumentException("siId cannot be null"),
            title = jsonItem.title,
            itemTitle = jsonItem.itemTitle,
            labelEdito = jsonItem.labelEdito,
            type = itemTypeMapper.map(jsonItem.type),
            surTitle = jsonItem.surTitle,
            downloadable = jsonItem.downloadable,
            headlineTitle = jsonItem.headlineTitle,
            description = jsonItem.description,
            program = extractProgram(jsonItem.program ?: throw IllegalArgumentException("program cannot be null")),
            channelPartnerImages = extractChannelPartnerImages(jsonItem.partner?.images, jsonItem.channel?.images),
            diffusion = extractDiffusion(jsonItem.channel ?: jsonItem.partner),
            category = jsonItem.category?.let { extractCategory(it) },
            broadcastBeginDate = jsonItem.broadcastBeginDate,
            broadcastEndDate = jsonItem.broadcastEndDate,
            beginDate = jsonItem.beginDate,
            endDate = jsonItem.endDate,
            duration = jsonItem.duration,
            ratingCsa = jsonItem.ratingCsa,
            adsBlocked = jsonItem.adsBlocked,
            isSample = jsonItem.type == JsonItemType.EXTRAIT,
            images = imageTransformer.getImages(jsonItem.images),
            isSponsored = jsonItem.isSponsored ?: false,
            isLive = jsonItem.isLive,
            percentage = getPercentage(jsonItem),
            seasonNumber = jsonItem.seasonNumber,
            episodeNumber = jsonItem.episode,
            csaCode = jsonItem.csaCode
                ?: JsonCsaCode::class.java.getField(JsonCsaCode.TOUS_PUBLIC.name)
                    .getAnnotation(SerialName::class.java)!!.value,
            isTrailer = jsonItem.type == JsonItemType.TRAILER,
            hasMultipleLanguages = jsonItem.hasMultipleLanguages,
            hasAudioDescription = jsonItem.hasAudioDescription,
            hasSubtitles = jsonItem.hasSubtitles,
            productionYear = jsonItem.productionYear,
            casting = jsonItem.casting,
            reviewers = jsonItem.reviewers,
            director = jsonItem.director,
            presenter = jsonItem.presenter,
            event = jsonItem.event?.let { extractEvent(it) },
            isLoginNeeded = jsonItem.login,
            subCategories = extractSubCategories(jsonItem.subCategories),
            isPublished = jsonItem.isPublished ?: false,
            prime = isPrime(jsonItem.palmares),
            primeList = buildPrimeList(jsonItem.palmares),
            producer = jsonItem.producer,
            isRelated = jsonItem.marker?.isRelated ?: false,
            markerPiano = MarkerPiano(
                jsonItem.markerPiano?.contextualProperties?.filterNotNullValues(),
                jsonItem.markerPiano?.additionalProperties
            ),
            readingTime = jsonItem.readingTime,
            text = extractArticleText(jsonItem.text?.items),
            partnerPath = jsonItem.partner?.partnerPath,
            channelPath = jsonItem.channel?.channelPath,
            offer = jsonItem.offer,
        )
    }

    /**
     * A null media gives null; otherwise every field is copied, and the images are mapped through
     * imageTransformer.
     */
    private fun transformJsonArticleTextMedia(jsonTextMedia: JsonArticleItemMedia?): ArticleTextMedia? =
        if (jsonTextMedia != null) {
            ArticleTextMedia(
                id = jsonTextMedia.id,
                title = jsonTextMedia.title,
                description = jsonTextMedia.description,
                credit = jsonTextMedia.credit,
                images = imageTransformer.getImages(jsonTextMedia.images),
                siId = jsonTextMedia.siId,
                embed = jsonTextMedia.embed
            )
        } else {
            null
        }

    /**
     * Partner images win: channel images are used only when the partner list is null. A present
     * but empty partner list is passed on as is, even if the channel has images.
     */
    private fun extractChannelPartnerImages(
        partnerImages: List<JsonImage>?,
        channelImages: List<JsonImage>?
    ) = imageTransformer.getImages(partnerImages ?: channelImages)

    /**
     * A flux always maps to an Item.Flux, and it also embeds the result of extractVideo built from
     * the same JSON. Example: a flux with siId and program gives a Flux whose video is an
     * Item.Integral. Its category comes from the flux overload of extractCategory, so the
     * category's type and headline are taken from the flux.
     */
    private fun extractFlux(item: JsonItem.JsonFlux) = Item.Flux(
        id = item.id,
        title = item.title,
        type = itemTypeMapper.map(item.type),
        headlineTitle = item.headlineTitle,
        channel = item.channel?.channelPath,
        partner = item.partner?.partnerPath,
        offer = item.offer,
        subCategories = extractSubCategories(item.subCategories),
        images = imageTransformer.getImages(item.images),
        program = item.program?.let { extractProgram(it) },
        diffusion = extractDiffusion(item.channel ?: item.partner),
        category = extractCategory(item),
        video = extractVideo(item),
        event = extractEvent(item),
        isLive = item.isLive,
        login = item.login,
        broadcastBeginDate = item.broadcastBeginDate,
        broadcastEndDate = item.broadcastEndDate,
        markerPiano = item.markerPiano.mapToMarker(),
        labelEdito = item.labelEdito,
        csaCode = item.csaCode
    )

    /**
     * Only channels and partners produce a value; any other JsonItem, and null, gives null.
     * Channels set url and synopsis and leave headlineTitle and markerPiano null, while partners
     * do the reverse and also set labelEdito and isPartner true.
     */
    fun extractDiffusion(jsonItem: JsonItem?): Item.Diffusion? =
        when (jsonItem) {
            is JsonItem.JsonChannel -> jsonItem.run {
                Item.Diffusion(
                    id = id,
                    siId = siId,
                    path = channelPath,
                    label = label ?: "",
                    images = imageTransformer.getImages(images),
                    url = channelUrl,
                    headlineTitle = null,
                    synopsis = synopsis,
                    type = type,
                    markerPiano = null,
                    isPartner = false,
                    offer = offer,
                )
            }

            is JsonItem.JsonPartner -> jsonItem.run {
                // Each return null inside this argument list leaves extractDiffusion itself. A
                // partner without id or partnerPath therefore yields null, and extractItem's
                // callers drop it.
                Item.Diffusion(
                    id = id ?: return null,
                    siId = siId,
                    path = partnerPath ?: return null,
                    label = label ?: "",
                    images = imageTransformer.getImages(images),
                    url = null,
                    offer = offer,
                    type = type,
                    headlineTitle = headlineTitle,
                    synopsis = null,
                    markerPiano = markerPiano?.mapToMarker(),
                    isPartner = true,
                    labelEdito = labelEdito
                )
            }

            else -> null
        }

    /**
     * A type the mapper cannot map falls back to ItemType.SUBCATEGORY. parentPath is null when
     * there is no parent.
     */
    private fun extractSubCategory(jsonItem: JsonItem.JsonSubCategory) = Item.SubCategory(
        id = jsonItem.id,
        type = itemTypeMapper.map(jsonItem.type) ?: ItemType.SUBCATEGORY,
        parentPath = jsonItem.parent?.path,
        label = jsonItem.label,
        path = jsonItem.path,
        images = imageTransformer.getImages(jsonItem.images),
        total = jsonItem.total,
        action = jsonItem.action,
        actionUrl = jsonItem.actionUrl,
        markerPiano = jsonItem.markerPiano.mapToMarker()
    )

    /**
     * Builds the event nested in a flux, or null when there is none. id through endDate come from
     * the event. category, labelEdito, markerPiano and offer come from the flux, and description
     * and isSponsored fall back to the flux values. Example: an event with isSponsored null inside
     * a sponsored flux is sponsored; if both are null, it is not.
     */
    private fun extractEvent(jsonItem: JsonItem.JsonFlux) = jsonItem.event?.let { jsonItemEvent ->
        Item.Event(
            id = jsonItemEvent.id,
            label = jsonItemEvent.label,
            path = jsonItemEvent.path,
            images = imageTransformer.getImages(jsonItemEvent.images),
            headlineTitle = jsonItemEvent.headlineTitle,
            type = itemTypeMapper.map(jsonItemEvent.type),
            beginDate = jsonItemEvent.beginDate,
            endDate = jsonItemEvent.endDate,
            category = jsonItem.category?.let { extractCategory(it) },
            description = jsonItemEvent.description ?: jsonItem.description,
            isSponsored = jsonItemEvent.isSponsored ?: jsonItem.isSponsored ?: false,
            labelEdito = jsonItem.labelEdito,
            markerPiano = jsonItem.markerPiano.mapToMarker(),
            offer = jsonItem.offer,
        )
    }

    /**
     * A standalone event: every field comes from the event itself, and a null isSponsored becomes
     * false.
     */
    fun extractEvent(jsonItem: JsonItem.JsonEvent) = Item.Event(
        id = jsonItem.id,
        label = jsonItem.label,
        path = jsonItem.path,
        images = imageTransformer.getImages(jsonItem.images),
        headlineTitle = jsonItem.headlineTitle,
        type = itemTypeMapper.map(jsonItem.type),
        beginDate = jsonItem.beginDate,
        endDate = jsonItem.endDate,
        category = jsonItem.category?.let { extractCategory(it) },
        description = jsonItem.description,
        isSponsored = jsonItem.isSponsored ?: false,
        labelEdito = jsonItem.labelEdito,
        markerPiano = jsonItem.markerPiano.mapToMarker(),
        offer = jsonItem.offer,
    )

    /**
     * id, label, path and images come from the nested category, but type, headlineTitle,
     * labelEdito and markerPiano come from the flux; CATEGORY is used when the flux type does not
     * map. A parent with a null or blank path is dropped. A kept parent is built bare, with empty
     * Images, no headline, tracking label or labelEdito, and no parent or markerPiano argument.
     */
    private fun extractCategory(jsonItem: JsonItem.JsonFlux) =
        jsonItem.category?.let { jsonCategory ->
            Item.Category(
                id = jsonCategory.id,
                type = itemTypeMapper.map(jsonItem.type) ?: ItemType.CATEGORY,
                label = jsonCategory.label,
                headlineTitle = jsonItem.headlineTitle,
                urlComplete = jsonCategory.path,
                images = imageTransformer.getImages(jsonCategory.images),
                trackingLabel = jsonCategory.getTrackingLabel(),
                labelEdito = jsonItem.labelEdito,
                parent = jsonCategory.parent?.takeIf { !it.path.isNullOrBlank() }
                    ?.let { jsonParentCategory ->
                        Item.Category(
                            id = jsonParentCategory.id,
                            type = itemTypeMapper.map(jsonParentCategory.type) ?: ItemType.CATEGORY,
                            label = jsonParentCategory.label,
                            headlineTitle = null,
                            urlComplete = jsonParentCategory.path,
                            images = Images(),
                            trackingLabel = null,
                            labelEdito = null,
                        )
                    },
                markerPiano = jsonItem.markerPiano.mapToMarker(),
            )
        }

    /**
     * Same parent rule as the flux overload, but every field, type included, comes from the
     * category itself.
     */
    private fun extractCategory(jsonItem: JsonItem.JsonCategory) =
        Item.Category(
            id = jsonItem.id,
            type = itemTypeMapper.map(jsonItem.type) ?: ItemType.CATEGORY,
            label = jsonItem.label,
            headlineTitle = jsonItem.headlineTitle,
            urlComplete = jsonItem.path,
            images = imageTransformer.getImages(jsonItem.images),
            trackingLabel = jsonItem.getTrackingLabel(),
            labelEdito = jsonItem.labelEdito,
            parent = jsonItem.parent?.takeIf { !it.path.isNullOrBlank() }
                ?.let { jsonParentCategory ->
                    Item.Category(
                        id = jsonParentCategory.id,
                        type = itemTypeMapper.map(jsonParentCategory.type) ?: ItemType.CATEGORY,
                        label = jsonParentCategory.label,
                        headlineTitle = null,
                        urlComplete = jsonParentCategory.path,
                        images = Images(),
                        trackingLabel = null,
                        labelEdito = null,
                    )
                },
            markerPiano = jsonItem.markerPiano.mapToMarker()
        )

    /**
     * A category reads the "categories" custom variable, and every other type reads
     * "sous_categories". A missing marker, missing custom variables or a missing key all give
     * null. Example: a sub-category whose variables hold only "categories" gets null.
     */
    private fun JsonItem.JsonCategory.getTrackingLabel(): String? {
        val customVariables =
            this.marker?.customVariables ?: return null
        return if (this.type == JsonItemType.CATEGORY) customVariables["categories"]
        else customVariables["sous_categories"]
    }

    /**
     * A collection without collectionPath maps to null and is dropped by the callers of
     * extractItem. channel, partner and type are copied unmapped, unlike the Diffusion and
     * ItemType handling used for other items.
     */
    fun extractCollection(jsonItem: JsonItem.JsonCollection) =
        jsonItem.collectionPath?.let { path ->
            jsonItem.run {
                Item.Collection(
                    id = id,
                    minAge = minAge,
                    label = label ?: "",
                    labelEdito = labelEdito,
                    description = description,
                    channel = channel,
                    partner = partner,
                    offer = offer,
                    category = category?.let { extractCategory(it) },
                    images = imageTransformer.getImages(images),
                    type = type,
                    headlineTitle = headlineTitle,
                    markerPiano = markerPiano?.mapToMarker(),
                    isSponsored = jsonItem.isSponsored ?: false,
                    collectionPath = path
                )
            }
        }

    /**
     * This when is used as an expression and has no else branch. Adding a JsonItem subtype will
     * not compile until it gets a branch here. Every Item? result may be null, and callers
     * drop null results with mapNotNull.
     */
    fun extractItem(jsonItem: JsonItem?): Item? {
        // Of these branches, only videos, channels, partners and collections can yield null; every
        // other branch always builds an item.
        return when (jsonItem) {
            is JsonItem.JsonProgram -> extractProgram(jsonItem)
            is JsonItem.JsonVideo -> extractVideo(jsonItem)
            is JsonItem.JsonChannel -> extractDiffusion(jsonItem)
            is JsonItem.JsonPartner -> extractDiffusion(jsonItem)
            is JsonItem.JsonFlux -> extractFlux(jsonItem)
            is JsonItem.JsonCategory -> extractCategory(jsonItem)
            is JsonItem.JsonCollection -> extractCollection(jsonItem)
            is JsonItem.JsonRegion -> extractRegion(jsonItem)
            is JsonItem.JsonComposite -> extractComposite(jsonItem)
            is JsonItem.JsonEvent -> extractEvent(jsonItem)
            is JsonItem.JsonSubCategory -> extractSubCategory(jsonItem)
            is JsonItem.JsonArticle -> extractArticle(jsonItem)
            is JsonItem.JsonTag -> extractTag(jsonItem)
            is JsonItem.JsonSectionItem -> extractSectionItem(jsonItem)
            // A null entry maps to null, so list builders can pass nullable entries straight in.
            null -> null
        }
    }

    /**
     * The type is always PARTNER_SECTION, whatever the JSON holds, and a missing urlComplete
     * becomes an empty url.
     */
    private fun extractSectionItem(jsonItem: JsonItem.JsonSectionItem): Item.PartnerSectionItem {
        return Item.PartnerSectionItem(
            id = jsonItem.id,
            label = jsonItem.label,
            type = ItemType.PARTNER_SECTION,
            url = jsonItem.urlComplete ?: "",
            sectionPath = jsonItem.sectionPath,
            markerPiano = jsonItem.markerPiano?.mapToMarker(),
            callToAction = jsonItem.callToAction,
            callToActionUrl = jsonItem.callToActionUrl,
            synopsis = jsonItem.synopsis,
            headlineTitle = jsonItem.headlineTitle,
            labelEdito = jsonItem.labelEdito,
            images = imageTransformer.getImages(jsonItem.images)
        )
    }

    /**
     * Used for events in interest playlists: total is fixed at 0 and action and actionUrl at null.
     * The event's dates, description and offer are not carried over.
     */
    private fun extractSubCategory(jsonItem: JsonItem.JsonEvent) = Item.SubCategory(
        id = jsonItem.id,
        type = itemTypeMapper.map(jsonItem.type) ?: ItemType.SUBCATEGORY,
        parentPath = jsonItem.parent?.path,
        label = jsonItem.label,
        path = jsonItem.path,
        images = imageTransformer.getImages(jsonItem.images),
        total = 0,
        action = null,
        actionUrl = null,
        markerPiano = jsonItem.markerPiano.mapToMarker()
    )

    /**
     * Nested event, program and category go through the same extractors as top-level items, and
     * tag and subTag map one to one through extractTag. A null url becomes an empty string. text
     * is passed here as the item list itself, while the video builders pass text?.items.
     */
    fun extractArticle(jsonItem: JsonItem.JsonArticle) = Item.Article(
        id = jsonItem.id,
        type = jsonItem.type,
        title = jsonItem.title,
        headlineTitle = jsonItem.headlineTitle,
        description = jsonItem.description,
        text = extractArticleText(jsonItem.text),
        author = jsonItem.author,
        event = jsonItem.event?.let { extractEvent(it) },
        markerPiano = jsonItem.markerPiano?.mapToMarker(),
        firstPublicationDate = jsonItem.firstPublicationDate,
        lastUpdateDate = jsonItem.lastUpdateDate,
        readingTime = jsonItem.readingTime,
        images = imageTransformer.getImages(jsonItem.images),
        program = jsonItem.program?.let { extractProgram(it) },
        tag = jsonItem.tag.map(this::extractTag),
        subTag = jsonItem.subTag.map(this::extractTag),
        url = jsonItem.url ?: "",
        category = jsonItem.category?.let { extractCategory(it) },
        labelEdito = jsonItem.labelEdito,
        offer = jsonItem.offer
    )

    /**
     * Copies the tag's fields as they are; only the images go through imageTransformer.
     */
    fun extractTag(jsonItem: JsonItem.JsonTag) = Item.Tag(
        id = jsonItem.id,
        label = jsonItem.label,
        type = jsonItem.type,
        description = jsonItem.description,
        images = imageTransformer.getImages(jsonItem.images),
        tagPath = jsonItem.tagPath
    )

    /**
     * Null stays null, so an absent body stays distinct from an empty one, which maps to an empty
     * list. Blocks keep their order. The type when is an expression with no else, so a new
     * JsonArticleItemType constant will not compile until it gets a branch.
     */
    fun extractArticleText(articleText: List<JsonArticleItem>?): List<ArticleBodyItem>? =
        if (articleText == null) {
            null
        } else {
            articleText.map { item ->
                ArticleBodyItem(
                    component = item.component,
                    type = when (item.type) {
                        JsonArticleItemType.HTML -> ArticleTextType.HTML
                        JsonArticleItemType.MEDIA_IMAGE -> ArticleTextType.MEDIA_IMAGE
                        JsonArticleItemType.MEDIA_VIDEO -> ArticleTextType.MEDIA_VIDEO
                        JsonArticleItemType.BLOCKQUOTE -> ArticleTextType.BLOCKQUOTE
                        JsonArticleItemType.BLOCKQUOTE_CITATION -> ArticleTextType.BLOCKQUOTE_CITATION
                        JsonArticleItemType.IFRAME -> ArticleTextType.IFRAME
                        JsonArticleItemType.IDALGO -> ArticleTextType.IDALGO
                        JsonArticleItemType.TWITTER -> ArticleTextType.TWITTER
                        JsonArticleItemType.UNKNOWN -> ArticleTextType.UNKNOWN
                    },
                    content = item.content,
                    media = transformJsonArticleTextMedia(item.media),
                    url = item.url
                )
            }
        }

    /**
     * Copies the composite's fields as they are; only the images go through imageTransformer.
     */
    fun extractComposite(jsonItem: JsonItem.JsonComposite) = Item.Composite(
        id = jsonItem.id,
        label = jsonItem.label,
        path = jsonItem.path,
        type = jsonItem.type,
        beginDate = jsonItem.beginDate,
        endDate = jsonItem.endDate,
        images = imageTransformer.getImages(jsonItem.images)
    )

    /**
     * Regions carry only id, label, path and images; getRegions keeps exactly the items built
     * here.
     */
    fun extractRegion(jsonItem: JsonItem.JsonRegion) = Item.Region(
        id = jsonItem.id,
        label = jsonItem.label,
        path = jsonItem.path,
        images = imageTransformer.getImages(jsonItem.images)
    )

    /**
     * Multiplies the transaction percentage by 100 and rounds to the nearest Int, with ties going
     * up: 0.456 gives 46 and 0.125 gives 13. No transaction gives null. roundToInt throws for NaN.
     */
    private fun getPercentage(jsonItem: JsonItem.JsonVideo): Int? =
        jsonItem.transaction?.let { (it.percentage * 100).roundToInt() }

    /**
     * Each JSON link type maps to the domain constant of the same name, and only a null linkType
     * becomes UNKNOWN. The when has no else, so a new JsonLinkType constant needs a branch here.
     */
    private fun getLinkType(jsonLink: JsonSection.JsonLink): LinkType {
        return when (jsonLink.linkType) {
            JsonLinkType.RESUMABLE_VIDEOS -> LinkType.RESUMABLE_VIDEOS
            JsonLinkType.RECOMMENDATIONS -> LinkType.RECOMMENDATIONS
            JsonLinkType.BOOKMARK_PROGRAMS -> LinkType.BOOKMARK_PROGRAMS
            JsonLinkType.BOOKMARK_VIDEOS -> LinkType.BOOKMARK_VIDEOS
            JsonLinkType.INTERESTS -> LinkType.INTERESTS
            JsonLinkType.SIMILAR_TO_LAST_WATCHED -> LinkType.SIMILAR_TO_LAST_WATCHED
            JsonLinkType.BOOKMARKS -> LinkType.BOOKMARKS
            null -> LinkType.UNKNOWN
        }
    }

    companion object
}
