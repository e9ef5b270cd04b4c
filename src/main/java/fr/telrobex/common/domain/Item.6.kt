/*
 * Models a content item whose Integral variant carries a large set of video, broadcast, rating and
 * article metadata and gives it value semantics by hand. equals compares the constructor
 * properties in declaration order, hashCode folds the same properties into one Int with the
 * 31-multiplier scheme, and toString prints them all. These three members must therefore be edited
 * together whenever a property is added or removed. Apart from the overridden id, every
 * constructor value is private to Integral.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano
import java.util.Date

/**
 * Because Item is sealed, its direct subclasses must be declared in the same package and module,
 * which lets a when over them be exhaustive; nested types are reached as Item.Integral.
 */
sealed class Item {
    /**
     * Every value is a private constructor property, so instances can only be told apart through
     * equals, hashCode and toString. percentage and isWatched are declared var, but no member of
     * Integral reassigns them, so an instance's hash stays fixed after construction.
     */
    class Integral(
        override val id: Int,
        private val siId: String,
        private val isLive: Boolean,
        private var percentage: Int?,
        private val markerPiano: MarkerPiano?,
        private val title: String,
        private val itemTitle: String?,
        private val labelEdito: String?,
        private val type: ItemType?,
        private val surTitle: String?,
        private val downloadable: Boolean?,
        private val headlineTitle: String?,
        private val description: String?,
        private val program: Program,
        private val diffusion: Diffusion?,
        private val offer: String?,
        private val channelPartnerImages: Images?,
        private val broadcastBeginDate: Date?,
        private val broadcastEndDate: Date?,
        private val category: Category?,
        private val beginDate: Date?,
        private val endDate: Date?,
        private val duration: Date?,
        private val ratingCsa: String?,
        private val adsBlocked: Boolean?,
        private val isSample: Boolean,
        private val images: Images,
        private val isSponsored: Boolean,
        private val csaCode: String,
        private val isTrailer: Boolean,
        private val seasonNumber: String?,
        private val episodeNumber: String?,
        private val hasMultipleLanguages: Boolean,
        private val hasAudioDescription: Boolean,
        private val hasSubtitles: Boolean,
        private val productionYear: String?,
        private val casting: String?,
        private val reviewers: String?,
        private val director: String?,
        private val presenter: String?,
        private val event: Event?,
        private val isLoginNeeded: Boolean,
        private val subCategories: List<Category>,
        private val isPublished: Boolean,
        private val isRelated: Boolean,
        private var isWatched: Boolean,
        private val prime: Boolean,
        private val primeList: List<String>,
        private val producer: String?,
        private val text: List<ArticleBodyItem>?,
        private val readingTime: Int?,
        private val channelPath: String?,
        private val partnerPath: String?,
        private val isSingleMetaText: Boolean
    ) : VideoItem() {

        // Nullable properties compare with ==, so two nulls are equal and a null against a value
        // is not. Date properties, including duration, compare by their millisecond time, so two
        // distinct Date objects for the same instant match.
        override fun equals(other: Any?): Boolean {
            // The same reference is equal at once, without walking the property chain.
            if (this === other) return true
            // Integral is final, so only Integral instances pass here; null and every other type,
            // including other Item or VideoItem subclasses, return false.
            if (other !is Integral) return false
            // The && chain short-circuits, so the first mismatch ends the comparison, and id, a
            // plain Int, is checked first. The lists subCategories, primeList and text are equal
            // only with the same elements in the same order. Nested values such as program, images
            // and event use their own equals.
            return id == other.id &&
                siId == other.siId &&
                isLive == other.isLive &&
                percentage == other.percentage &&
                markerPiano == other.markerPiano &&
                title == other.title &&
                itemTitle == other.itemTitle &&
                labelEdito == other.labelEdito &&
                type == other.type &&
                surTitle == other.surTitle &&
                downloadable == other.downloadable &&
                headlineTitle == other.headlineTitle &&
                description == other.description &&
                program == other.program &&
                diffusion == other.diffusion &&
                offer == other.offer &&
                channelPartnerImages == other.channelPartnerImages &&
                broadcastBeginDate == other.broadcastBeginDate &&
                broadcastEndDate == other.broadcastEndDate &&
                category == other.category &&
                beginDate == other.beginDate &&
                endDate == other.endDate &&
                duration == other.duration &&
                ratingCsa == other.ratingCsa &&
                adsBlocked == other.adsBlocked &&
                isSample == other.isSample &&
                images == other.images &&
                isSponsored == other.isSponsored &&
                csaCode == other.csaCode &&
                isTrailer == other.isTrailer &&
                seasonNumber == other.seasonNumber &&
                episodeNumber == other.episodeNumber &&
                hasMultipleLanguages == other.hasMultipleLanguages &&
                hasAudioDescription == other.hasAudioDescription &&
                hasSubtitles == other.hasSubtitles &&
                productionYear == other.productionYear &&
                casting == other.casting &&
                reviewers == other.reviewers &&
                director == other.director &&
                presenter == other.presenter &&
                event == other.event &&
                isLoginNeeded == other.isLoginNeeded &&
                subCategories == other.subCategories &&
                isPublished == other.isPublished &&
                isRelated == other.isRelated &&
                isWatched == other.isWatched &&
                prime == other.prime &&
                primeList == other.primeList &&
                producer == other.producer &&
                text == other.text &&
                readingTime == other.readingTime &&
                channelPath == other.channelPath &&
                partnerPath == other.partnerPath &&
                isSingleMetaText == other.isSingleMetaText
        }

        // Each step multiplies the running value by 31 and adds the next property's hash, and Int
        // overflow wraps silently. Example: id 1 starts result at 1, and a siId hashing to 5 makes
        // it 31 * 1 + 5 = 36.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + siId.hashCode()
            result = 31 * result + isLive.hashCode()
            // A null percentage adds 0, the same as a percentage of 0, so those two hash alike
            // while equals still tells them apart; the hash contract allows this.
            result = 31 * result + (percentage?.hashCode() ?: 0)
            result = 31 * result + (markerPiano?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + (itemTitle?.hashCode() ?: 0)
            result = 31 * result + (labelEdito?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (surTitle?.hashCode() ?: 0)
            result = 31 * result + (downloadable?.hashCode() ?: 0)
            result = 31 * result + (headlineTitle?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + program.hashCode()
            result = 31 * result + (diffusion?.hashCode() ?: 0)
            result = 31 * result + (offer?.hashCode() ?: 0)
            result = 31 * result + (channelPartnerImages?.hashCode() ?: 0)
            result = 31 * result + (broadcastBeginDate?.hashCode() ?: 0)
            result = 31 * result + (broadcastEndDate?.hashCode() ?: 0)
            result = 31 * result + (category?.hashCode() ?: 0)
            result = 31 * result + (beginDate?.hashCode() ?: 0)
            result = 31 * result + (endDate?.hashCode() ?: 0)
            result = 31 * result + (duration?.hashCode() ?: 0)
            result = 31 * result + (ratingCsa?.hashCode() ?: 0)
            result = 31 * result + (adsBlocked?.hashCode() ?: 0)
            result = 31 * result + isSample.hashCode()
            result = 31 * result + images.hashCode()
            result = 31 * result + isSponsored.hashCode()
            result = 31 * result + csaCode.hashCode()
            result = 31 * result + isTrailer.hashCode()
            result = 31 * result + (seasonNumber?.hashCode() ?: 0)
            result = 31 * result + (episodeNumber?.hashCode() ?: 0)
            result = 31 * result + hasMultipleLanguages.hashCode()
            result = 31 * result + hasAudioDescription.hashCode()
            result = 31 * result + hasSubtitles.hashCode()
            result = 31 * result + (productionYear?.hashCode() ?: 0)
            result = 31 * result + (casting?.hashCode() ?: 0)
            result = 31 * result + (reviewers?.hashCode() ?: 0)
            result = 31 * result + (director?.hashCode() ?: 0)
            result = 31 * result + (presenter?.hashCode() ?: 0)
            result = 31 * result + (event?.hashCode() ?: 0)
            result = 31 * result + isLoginNeeded.hashCode()
            // A list's hash depends on element order, matching the ordered list comparison in
            // equals.
            result = 31 * result + subCategories.hashCode()
            result = 31 * result + isPublished.hashCode()
            result = 31 * result + isRelated.hashCode()
            result = 31 * result + isWatched.hashCode()
            result = 31 * result + prime.hashCode()
            result = 31 * result + primeList.hashCode()
            result = 31 * result + (producer?.hashCode() ?: 0)
            result = 31 * result + (text?.hashCode() ?: 0)
            // readingTime is added directly rather than through hashCode(), which gives the same
            // number because an Int hashes to its own value: a readingTime of 7 adds 7, and null
            // adds 0.
            result = 31 * result + (readingTime ?: 0)
            result = 31 * result + (channelPath?.hashCode() ?: 0)
            result = 31 * result + (partnerPath?.hashCode() ?: 0)
            // A property added to the class needs a line both in equals and here. A hash term for
            // a property that equals ignores would let equal instances hash differently.
            result = 31 * result + isSingleMetaText.hashCode()
            return result
        }

        // Lists every property in constructor order as name=value, in the format a data class
        // would produce. Nullable properties print as null, and nested objects and lists print
        // through their own toString, so the text gets long for items carrying article body text.
        override fun toString(): String {
            return "Integral(id=$id, siId=$siId, isLive=$isLive, percentage=$percentage, markerPiano=$markerPiano, title=$title, itemTitle=$itemTitle, labelEdito=$labelEdito, type=$type, surTitle=$surTitle, downloadable=$downloadable, headlineTitle=$headlineTitle, description=$description, program=$program, diffusion=$diffusion, offer=$offer, channelPartnerImages=$channelPartnerImages, broadcastBeginDate=$broadcastBeginDate, broadcastEndDate=$broadcastEndDate, category=$category, beginDate=$beginDate, endDate=$endDate, duration=$duration, ratingCsa=$ratingCsa, adsBlocked=$adsBlocked, isSample=$isSample, images=$images, isSponsored=$isSponsored, csaCode=$csaCode, isTrailer=$isTrailer, seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, hasMultipleLanguages=$hasMultipleLanguages, hasAudioDescription=$hasAudioDescription, hasSubtitles=$hasSubtitles, productionYear=$productionYear, casting=$casting, reviewers=$reviewers, director=$director, presenter=$presenter, event=$event, isLoginNeeded=$isLoginNeeded, subCategories=$subCategories, isPublished=$isPublished, isRelated=$isRelated, isWatched=$isWatched, prime=$prime, primeList=$primeList, producer=$producer, text=$text, readingTime=$readingTime, channelPath=$channelPath, partnerPath=$partnerPath, isSingleMetaText=$isSingleMetaText)"
        }
    }
}
