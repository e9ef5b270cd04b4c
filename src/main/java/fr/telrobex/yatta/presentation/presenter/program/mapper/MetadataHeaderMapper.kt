/*
 * Turns a program item or a video into two ordered lists of UI metadata: a hero row of short facts
 * and a body list of longer text blocks. Each public method reads fields from its input, drops
 * null or blank values and wraps the rest in typed UI items. It then passes the list through
 * buildHeroItems, which puts dot separators between entries, or buildBodyItems, which may append
 * one expand marker at the end. For videos, the body also gets a diffusion block built from
 * formatted broadcast and replay dates. The time provider decides whether the replay is still
 * upcoming.
 */
package fr.telrobex.yatta.presentation.presenter.program.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.R
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.mobile.newdesign.components.model.BodyMetaDataUiItem
import fr.telrobex.yatta.design.mobile.newdesign.components.model.HeroMetaDataUiItem
import fr.telrobex.yatta.design.utils.capitalized
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Keeps no mutable state of its own. The resources provider supplies localized strings, plurals
 * and the synopsis length limit, and the time provider supplies the current epoch read in
 * isReplayUpcoming.
 */
class MetadataHeaderMapper(
    val resourcesProvider: ResourcesProvider,
    val timeProvider: TimeProvider,
) {
    /**
     * The order inside listOfNotNull fixes the display order, and a null argument simply removes
     * its section. Callers pass only values that have already been checked for blank text.
     */
    private fun createBodyItems(
        broadcastBox: String?,
        synopsis: String?,
        director: String?,
        casting: String?,
        scenarists: String?,
        primes: String?,
    ): ImmutableList<BodyMetaDataUiItem> {
        return buildBodyItems(
            listOfNotNull(
                broadcastBox?.let { BodyMetaDataUiItem.BroadcastBox(it) },
                synopsis?.let { BodyMetaDataUiItem.Synopsis(it) },
                director?.let { BodyMetaDataUiItem.ExpandableDescription.Director(it) },
                casting?.let { BodyMetaDataUiItem.ExpandableDescription.Casting(it) },
                scenarists?.let { BodyMetaDataUiItem.ExpandableDescription.Scenarists(it) },
                primes?.let { BodyMetaDataUiItem.ExpandableDescription.Primes(it) },
            ),
        ).toImmutableList()
    }

    /**
     * Returns null only when neither a date line nor an availability line could be built, so the
     * caller's listOfNotNull then leaves the diffusion block out entirely.
     */
    private fun diffusionItem(video: Video): BodyMetaDataUiItem.Diffusion? {
        val diffusionDate: String?
        val diffusionAvailability: String?
        if (video.isLive) {
            diffusionAvailability = null
            // A live video gets no availability line. A missing broadcastHoursText is replaced by
            // an empty string rather than dropping the line, so the date line is still produced.
            diffusionDate =
                resourcesProvider.getString(
                    R.string.live_broadcast_date,
                    video.broadcastHoursText ?: "",
                )
        } else {
            // All three values are parsed from the same offset-bearing timestamp pattern into
            // different display formats. A blank result is treated below as the value being
            // unavailable.
            val diffusionDateString =
                YattaDateUtils.getReadableDateInFormat("yyyy-MM-dd'T'HH:mm:ssZZ", "EEE dd/MM/yyyy", video.broadcastBeginDate)
            val diffusionTimeString = YattaDateUtils.getReadableDateInFormat("yyyy-MM-dd'T'HH:mm:ssZZ", "HH'h'mm", video.broadcastBeginDate)
            val diffusionEndString = YattaDateUtils.getReadableDateInFormat("yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy", video.endDateReplay)

            // The date line needs both the day and the hour parts and is hidden while the replay
            // is upcoming. The availability line is decided separately, so it can appear on its
            // own.
            diffusionDate =
                if (diffusionDateString.isNotBlank() && diffusionTimeString.isNotBlank() && !video.isReplayUpcoming()) {
                    resourcesProvider.getString(R.string.player_page_replay_diffusion_date, diffusionDateString, diffusionTimeString)
                } else {
                    null
                }
            diffusionAvailability =
                if (diffusionEndString.isNotBlank()) {
                    resourcesProvider.getString(R.string.player_page_replay_diffusion_available_until, diffusionEndString)
                } else {
                    null
                }
        }

        if (diffusionDate != null || diffusionAvailability != null) {
            return BodyMetaDataUiItem.Diffusion(diffusionDate, diffusionAvailability)
        }
        return null
    }

    /**
     * Only the first production country is shown. An episode count of zero or less is dropped. Any
     * non-null prime value, even false, yields a Prime item, which is why the Program overload
     * turns false into null first.
     */
    private fun createHeroItems(
        logo: Int?,
        prime: Boolean?,
        country: List<String>?,
        numberOfEpisodes: Int?,
    ): ImmutableList<HeroMetaDataUiItem> {
        val channelItem = logo?.let { HeroMetaDataUiItem.Channel(it) }
        val countryItem = country?.firstOrNull()?.capitalized()?.let { HeroMetaDataUiItem.Text(it) }
        val numberOfEpisodesItem =
            numberOfEpisodes?.takeIf { it > 0 }?.let { nbEpisode ->
                HeroMetaDataUiItem.Text(
                    resourcesProvider.getQuantityString(
                        R.plurals.program_meta_number_of_episodes,
                        nbEpisode,
                    ).capitalized(),
                )
            }
        val primeItem = prime?.let { HeroMetaDataUiItem.Prime }

        return buildHeroItems(
            listOfNotNull(
                channelItem,
                countryItem,
                numberOfEpisodesItem,
                primeItem,
            ),
        ).toImmutableList()
    }

    /**
     * deviceDeltaTime equal to Long.MIN_VALUE acts as a marker for no correction, and adding it
     * would overflow. The startDate comparison uses the uncorrected time, while the replay check
     * uses the corrected one and requires getDeltaTime to return exactly -1.
     */
    private fun Video.isReplayUpcoming(): Boolean {
        val nowEpoch = timeProvider.get()
        val correctedTime = if (deviceDeltaTime == Long.MIN_VALUE) nowEpoch else nowEpoch + deviceDeltaTime

        return nowEpoch < startDate && YattaDateUtils.getDeltaTime("yyyy-MM-dd'T'HH:mm:ssZZ", beginDateReplay, correctedTime) == (-1).toLong()
    }

    /**
     * Blank strings become null so that an empty section is never produced for a program.
     */
    fun bodyMetaUiItems(item: Item.Program): ImmutableList<BodyMetaDataUiItem> {
        val broadcastBox = item.broadcastBox?.takeIf { it.isNotBlank() }
        val synopsis = item.synopsis?.takeIf { it.isNotBlank() }
        val director = item.director?.takeIf { it.isNotBlank() }
        val casting = item.casting?.takeIf { it.isNotBlank() }
        val scenarists = item.scenarists?.takeIf { it.isNotBlank() }
        val primes = item.primes?.takeIf { it.isNotBlank() }

        return createBodyItems(
            broadcastBox = broadcastBox,
            synopsis = synopsis,
            director = director,
            casting = casting,
            scenarists = scenarists,
            primes = primes,
        )
    }

    fun heroMetadataUiItems(item: Item.Program): ImmutableList<HeroMetaDataUiItem> {
        val channelLogo = DiffusionUtils.getLogos(item)?.long
        // Maps false to null because createHeroItems treats any non-null prime as present.
        val isPrime = if (item.isPrime) true else null
        val country = item.productionCountries
        val numberOfEpisodes = item.totalEpisodes
        return createHeroItems(
            logo = channelLogo,
            prime = isPrime,
            country = country,
            numberOfEpisodes = numberOfEpisodes,
        )
    }

    /**
     * Display order is channel, category, year, duration, country and prime. The takeIf on prime
     * also screens out a null value as well as false.
     */
    fun heroMetadataUiItems(video: Video): ImmutableList<HeroMetaDataUiItem> {
        val channelLogo = video.logos?.let { HeroMetaDataUiItem.Channel(it.long) }
        val category = video.category?.let { HeroMetaDataUiItem.Text(it) }
        val productionYear = video.productionYear?.let { HeroMetaDataUiItem.Text(it) }
        val duration =
            YattaDateUtils.formatDuration(video.duration.toInt()).takeIf { it.isNotBlank() }?.let {
                HeroMetaDataUiItem.Text(it)
            }
        val productionCountry = video.productionCountries.firstOrNull()?.capitalized()?.let { HeroMetaDataUiItem.Text(it) }
        val primes = video.prime.takeIf { it == true }?.let { HeroMetaDataUiItem.Prime }
        return buildHeroItems(
            listOfNotNull(channelLogo, category, productionYear, duration, productionCountry, primes),
        ).toImmutableList()
    }

    /**
     * Unlike the program variant, this one builds the items directly and adds diffusion,
     * presenter, reviewers, producer and production company sections.
     */
    fun bodyMetaUiItems(video: Video): ImmutableList<BodyMetaDataUiItem> {
        val diffusion = diffusionItem(video)
        val synopsis = video.description?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.Synopsis(it) }
        val presenter = video.presenter?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Presenter(it) }
        val casting = video.casting?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Casting(it) }
        val reviewers = video.reviewers?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Reviewers(it) }
        val director = video.director?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Director(it) }
        val scenarists = video.scenarists?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Scenarists(it) }
        val producer = video.producer?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Producer(it) }
        val productionCompany = video.productionCompany?.takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.ProductionCompany(it) }
        // An empty primeList joins to an empty string and is dropped by the blank check.
        val primes = video.primeList.joinToString(separator = " ").takeIf { it.isNotBlank() }?.let { BodyMetaDataUiItem.ExpandableDescription.Primes(it) }

        return buildBodyItems(
            listOfNotNull(
                diffusion,
                synopsis,
                presenter,
                casting,
                reviewers,
                director,
                scenarists,
                producer,
                productionCompany,
                primes,
            ),
        ).toImmutableList()
    }

    /**
     * An empty input is returned as is, so no lone expand marker can appear. For example,
     * [Diffusion, Synopsis, Casting] becomes [Diffusion, Synopsis, Casting, ExpandText] because
     * the list has more than two entries.
     */
    private fun buildBodyItems(items: List<BodyMetaDataUiItem>): List<BodyMetaDataUiItem> {
        if (items.isEmpty()) return items
        val result = mutableListOf<BodyMetaDataUiItem>()
        /*
         * ExpandText items are removed first so that mustAddExpandButton only looks at content items.
         * The expand button is then added after the last content item when needed.
         */
        items.filter { it !is BodyMetaDataUiItem.ExpandText }.forEach { result.add(it) }

        // Only the listed content types are copied, so any other item kind is silently skipped.
        val bodyItems = mutableListOf<BodyMetaDataUiItem>()
        result.forEachIndexed { index, bodyMetaDataUiItem ->
            when (bodyMetaDataUiItem) {
                is BodyMetaDataUiItem.BroadcastBox,
                is BodyMetaDataUiItem.Diffusion,
                is BodyMetaDataUiItem.Synopsis,

                is BodyMetaDataUiItem.ExpandableDescription.Director,
                is BodyMetaDataUiItem.ExpandableDescription.Presenter,
                is BodyMetaDataUiItem.ExpandableDescription.Producer,
                is BodyMetaDataUiItem.ExpandableDescription.ProductionCompany,
                is BodyMetaDataUiItem.ExpandableDescription.Casting,
                is BodyMetaDataUiItem.ExpandableDescription.Reviewers,
                is BodyMetaDataUiItem.ExpandableDescription.Scenarists,
                is BodyMetaDataUiItem.ExpandableDescription.Primes,
                -> bodyItems.add(bodyMetaDataUiItem)
                else -> Unit
            }

            // The index refers to the filtered result list. The marker is therefore added only
            // after its last entry, and only if that entry was itself kept.
            if (bodyItems.contains(bodyMetaDataUiItem) && result.mustAddExpandButton(index, result)) {
                bodyItems.add(BodyMetaDataUiItem.ExpandText)
            }
        }
        return bodyItems
    }

    /**
     * Lists of zero or one entry need no separator and come back unchanged. Existing separators
     * are stripped, then one is placed between each pair of neighbours. For example, [Channel,
     * Text, Prime] becomes Channel, Dot, Text, Dot, Prime.
     */
    private fun buildHeroItems(items: List<HeroMetaDataUiItem>): List<HeroMetaDataUiItem> {
        if (items.isEmpty() || items.size <= 1) return items

        val filtered = items.filter { it != HeroMetaDataUiItem.DotSeparator }
        val result = mutableListOf<HeroMetaDataUiItem>()

        val lastIndex = filtered.lastIndex
        filtered.forEachIndexed { index, item ->
            when (item) {
                is HeroMetaDataUiItem.Channel,
                is HeroMetaDataUiItem.Text,
                HeroMetaDataUiItem.Prime,
                -> {
                    result.add(item)
                    if (index != lastIndex) {
                        result.add(HeroMetaDataUiItem.DotSeparator)
                    }
                }
                HeroMetaDataUiItem.DotSeparator -> Unit
            }
        }
        return result
    }

    /**
     * Returns true only for the last index, and only when the list has more than two items or the
     * first synopsis is longer than the configured limit. For example, a list of [Synopsis,
     * Director] gets the button only if the synopsis text exceeds that limit.
     */
    private fun List<BodyMetaDataUiItem>.mustAddExpandButton(
        index: Int,
        items: List<BodyMetaDataUiItem>,
    ): Boolean {
        val synopsisLenght = items.filterIsInstance<BodyMetaDataUiItem.Synopsis>().firstOrNull()?.text?.length ?: 0
        return index == lastIndex &&
            (
                size > 2 ||
                    synopsisLenght > resourcesProvider.getInteger(R.integer.header_short_synopsis_max_length)
            )
    }
}
