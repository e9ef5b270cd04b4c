/*
 * Turns Program2 and Video2 data into two display lists. One holds ContentBlock2 rows for
 * broadcast dates, synopsis and credits; the other holds MetadataItem rows for a brand icon, texts
 * and a prime marker. Each public map call treats blank strings as absent and keeps the present
 * values in a fixed order with listOfNotNull. It then passes the list through insertSeparators or
 * insertDividers before wrapping it in an ItemList. Broadcast dates also depend on the current
 * time read from timeProvider.
 */
package unnamed

class MetadataMapper(
    private val resources: ResourceProvider,
    private val timeProvider: HttpClient3,
) {
    /**
     * The row order is fixed: broadcast box, synopsis, director, casting, scenarists, primes; a
     * null argument produces no row.
     */
    private fun buildMetadataRows(
        broadcastBox: String?,
        synopsis: String?,
        director: String?,
        casting: String?,
        scenarists: String?,
        primes: String?,
    ): ItemList<ContentBlock2> = listOfNotNull(
        broadcastBox?.let { ContentBlock2.BroadcastBox(it) },
        synopsis?.let { ContentBlock2.Synopsis(it) },
        director?.let { ContentBlock2.Credit.Director(it) },
        casting?.let { ContentBlock2.Credit.Casting(it) },
        scenarists?.let { ContentBlock2.Credit.Scenarists(it) },
        primes?.let { ContentBlock2.Credit.Primes(it) },
    )
        .insertSeparators()
        .toItemList()

    /**
     * Only the first production country is shown, and the episode count only when it is above
     * zero. Any non-null isPrime, true or false, adds a Prime item, so callers pass null to hide
     * it.
     */
    private fun buildSummaryItems(
        resId: Int?,
        isPrime: Boolean?,
        productionCountries: List<String>?,
        numberOfEpisodes: Int?,
    ): ItemList<MetadataItem> = listOfNotNull(
        resId?.let { MetadataItem.Icon(it) },
        productionCountries?.firstOrNull()?.format()?.let { MetadataItem.Text(it) },
        numberOfEpisodes
            ?.takeIf { it > 0 }
            ?.let {
                MetadataItem.Text(
                    text = resources.getPluralString(PluralIds.episodeCount, it).format(),
                )
            },
        isPrime?.let { MetadataItem.Prime },
    )
        .insertDividers()
        .toItemList()

    /**
     * Duration is cut to Int before formatting and dropped when the formatted text is blank. Prime
     * appears only when isPrime is true, not merely non-null.
     */
    private fun buildVideoDetailItems(
        video: Video2,
        resId: Int?,
    ): ItemList<MetadataItem> = listOfNotNull(
        resId?.let { MetadataItem.Icon(it) },
        video.genre?.let { MetadataItem.Text(it) },
        video.originalTitle?.let { MetadataItem.Text(it) },
        video.duration.toInt()
            .formatDuration()
            .takeUnless { it.isBlank() }
            ?.let { MetadataItem.Text(it) },
        video.productionCountries?.firstOrNull()
            ?.format()
            ?.let { MetadataItem.Text(it) },
        video.isPrime?.takeIf { it }?.let { MetadataItem.Prime },
    )
        .insertDividers()
        .toItemList()

    /**
     * Replays get only the replay line, built from replayText or an empty string. Otherwise the
     * broadcast line needs a non-blank day and hour from startDateTime and isWithinWindow false.
     * The rediffusion line needs only a non-blank rediffusion day. Null is returned when neither
     * line exists.
     */
    private fun buildBroadcastDates(video: Video2): ContentBlock2.Diffusion? {
        val broadcastDate: String?
        val rediffusionDate: String?
        if (video.isReplay) {
            broadcastDate = resources.getFormattedString(StringIds.replayBroadcast, video.replayText.orEmpty())
            rediffusionDate = null
        } else {
            val day = reformatDate8("yyyy-MM-dd'T'HH:mm:ssZZ", "EEE dd/MM/yyyy", video.startDateTime)
            val hour = reformatDate8("yyyy-MM-dd'T'HH:mm:ssZZ", "HH'h'mm", video.startDateTime)
            val redifDay = reformatDate8("yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy", video.rediffusionDate)
            broadcastDate = if (day.isNotBlank() && hour.isNotBlank() && !isWithinWindow(video)) {
                resources.getFormattedStringArgs(StringIds.broadcastDateTime, day, hour)
            } else {
                null
            }
            rediffusionDate = if (redifDay.isNotBlank()) {
                resources.getFormattedString(StringIds.rediffusionDate, redifDay)
            } else {
                null
            }
        }
        if (broadcastDate == null && rediffusionDate == null) {
            return null
        }
        return ContentBlock2.Diffusion(
            date = broadcastDate,
            rediffusionText = rediffusionDate,
        )
    }


    /**
     * The reference point is now plus durationMillis, or just now when durationMillis is
     * Long.MIN_VALUE; for example, now 1000 and duration 500 give 1500. The video counts as within
     * the window only while now is before availabilityEnd and millisUntil returns -1 for
     * endDateTime measured from that point.
     */
    private fun isWithinWindow(video: Video2): Boolean {
        val now = timeProvider.currentTimeMillis()
        val startMillis = video.durationMillis.let { duration ->
            if (duration != Long.MIN_VALUE) now + duration else now
        }
        return now < video.availabilityEnd &&
                millisUntil("yyyy-MM-dd'T'HH:mm:ssZZ", video.endDateTime, startMillis) == -1L
    }

    /**
     * Existing ExpandText entries are removed first, so at most one is added, and only after the
     * last block. It is added when there are more than two blocks or the first synopsis is longer
     * than SYNOPSIS_MAX_LENGTH. For example, three blocks, or two blocks with an over-long
     * synopsis, end with ExpandText. Elements of types not listed in the when are not copied.
     */
    private fun List<ContentBlock2>.insertSeparators(): List<ContentBlock2> {
        if (isEmpty()) return this
        val contents = filterNot { it is ContentBlock2.ExpandText }
        return buildList {
            contents.forEachIndexed { index, element ->
                when (element) {
                    is ContentBlock2.BroadcastBox,
                    is ContentBlock2.Diffusion,
                    is ContentBlock2.Synopsis, is ContentBlock2.Credit.Director,
                    is ContentBlock2.Credit.Presenter, is ContentBlock2.Credit.Producer,
                    is ContentBlock2.Credit.ProductionCompany, is ContentBlock2.Credit.Casting,
                    is ContentBlock2.Credit.Reviewers, is ContentBlock2.Credit.Scenarists,
                    is ContentBlock2.Credit.Primes,
                    -> {
                        add(element)
                        val synopsisLength = contents.asSequence()
                            .filterIsInstance<ContentBlock2.Synopsis>()
                            .firstOrNull()
                            ?.text
                            ?.length
                            ?: 0
                        if (index == contents.lastIndex &&
                            (contents.size > 2 ||
                                    synopsisLength > resources.getInteger2(MiscResourceIds.SYNOPSIS_MAX_LENGTH))
                        ) {
                            add(ContentBlock2.ExpandText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists of zero or one item are returned unchanged. Otherwise old Dividers are stripped and
     * one Divider goes between each pair, so [Icon, Text, Prime] becomes [Icon, Divider, Text,
     * Divider, Prime].
     */
    private fun List<MetadataItem>.insertDividers(): List<MetadataItem> {
        if (size <= 1) return this
        val contents = filterNot { it == MetadataItem.Divider }
        // Taken after filtering, so no Divider trails the final item.
        val last = contents.lastIndex
        return buildList {
            contents.forEachIndexed { index, element ->
                when (element) {
                    MetadataItem.Prime,
                    is MetadataItem.Icon,
                    is MetadataItem.Text,
                    -> {
                        add(element)
                        if (index != last) {
                            add(MetadataItem.Divider)
                        }
                    }
                }
            }
        }
    }

    /**
     * Blank strings count as absent, the same as null.
     */
    fun mapItemMetadata(item: Program2): ItemList<ContentBlock2> =
        buildMetadataRows(
            item.broadcastBox?.takeUnless { it.isBlank() },
            item.synopsis?.takeUnless { it.isBlank() },
            item.director?.takeUnless { it.isBlank() },
            item.casting?.takeUnless { it.isBlank() },
            item.scenarists?.takeUnless { it.isBlank() },
            item.primes?.takeUnless { it.isBlank() },
        )

    /**
     * The argument order here is the order of the resulting list. Primes are joined with spaces
     * and dropped when the joined text is blank, such as for an empty list.
     */
    fun mapVideoMetadata(video: Video2): ItemList<ContentBlock2> {
        return listOfNotNull(
            buildBroadcastDates(video = video),
            video.synopsis?.takeUnless { it.isBlank() }?.let { ContentBlock2.Synopsis(it) },
            video.presenter?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Presenter(it) },
            video.casting?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Casting(it) },
            video.reviewers?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Reviewers(it) },
            video.director?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Director(it) },
            video.scenarists?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Scenarists(it) },
            video.producer?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Producer(it) },
            video.productionCompany?.takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.ProductionCompany(it) },
            video.primes.joinToString(" ")
                .takeUnless { it.isBlank() }?.let { ContentBlock2.Credit.Primes(it) },
        ).insertSeparators().toItemList()
    }


    /**
     * isPrime false becomes null, so no Prime item is added; the icon is absent when BrandMapper
     * finds no brand.
     */
    fun mapItemDetails(item: Program2): ItemList<MetadataItem> =
        buildSummaryItems(
            BrandMapper.map(item)?.resourceId,
            item.isPrime.takeIf { it },
            item.productionCountries,
            item.totalEpisodes,
        )


    fun mapVideoDetails(video: Video2): ItemList<MetadataItem> {
        val brand = video.brand()
        return buildVideoDetailItems(video, brand?.resourceId)
    }
}
