/*
 * Holds one article's data as a ContentItem and lets Android carry it across components inside a
 * Parcel. writeToParcel and ArticleCreator.createFromParcel must stay in lockstep, because fields
 * are written and read in one fixed order with no names or tags. Nullable Int and enum fields are
 * written as a 0/1 presence flag followed by the value only when present. equals, hashCode and
 * toString are written out by hand over all seventeen constructor properties, so a new property
 * has to be added to each of them and to both parcel methods.
 */
package fr.telrobex.yatta.domain.article

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentItem
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * originType is private and is read only by the equality, hashing, string and parcel members
 * below.
 */
class Article(
    override val id: Int,
    val title: String,
    val type: String,
    val publicationDate: String? = null,
    val readingTime: Int? = null,
    private val originType: SectionType? = null,
    val url: String,
    val categoryUrl: String?,
    val isSponsored: Boolean = false,
    override val viewType: ViewType = ViewType.ARTICLE,
    override val label: String,
    override val image: String? = null,
    override val image3x4: String? = null,
    override val channelCode: String? = null,
    override val offer: String? = null,
    override var markerPiano: MarkerPiano? = null,
    override val labelEdito: String? = null
) : ContentItem(), Parcelable {

    override fun itemId() = id

    override fun itemMarkerPiano() = markerPiano

    override fun itemChannelCode() = channelCode

    override fun itemLabel() = label

    override fun itemOffer() = offer

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Article> = ArticleCreator()
    }

    override fun describeContents() = 0

    /**
     * The write order here is the read order in ArticleCreator.createFromParcel; moving or
     * inserting one write shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeString(publicationDate)
        // The flag comes first so the reader knows whether a value follows. For example,
        // readingTime = 5 writes 1 then 5, while null writes only 0, so the reader consumes two
        // ints or one.
        readingTime?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // The enum travels by its name and is rebuilt with valueOf, which throws
        // IllegalArgumentException if the name matches no SectionType constant.
        originType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(url)
        dest.writeString(categoryUrl)
        // The Boolean is stored as an int, and any nonzero value is read back as true.
        dest.writeInt(if (isSponsored) 1 else 0)
        dest.writeString(viewType.name)
        dest.writeString(label)
        dest.writeString(image)
        dest.writeString(image3x4)
        dest.writeString(channelCode)
        dest.writeString(offer)
        // A null markerPiano is written as a null entry, which readParcelable turns back into
        // null.
        dest.writeParcelable(markerPiano, flags)
        dest.writeString(labelEdito)
    }

    /**
     * markerPiano is a var, so changing it after the article is used as a set member or map key
     * changes both equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Article) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (publicationDate != other.publicationDate) return false
        if (readingTime != other.readingTime) return false
        if (originType != other.originType) return false
        if (url != other.url) return false
        if (categoryUrl != other.categoryUrl) return false
        if (isSponsored != other.isSponsored) return false
        if (viewType != other.viewType) return false
        if (label != other.label) return false
        if (image != other.image) return false
        if (image3x4 != other.image3x4) return false
        if (channelCode != other.channelCode) return false
        if (offer != other.offer) return false
        if (markerPiano != other.markerPiano) return false
        if (labelEdito != other.labelEdito) return false

        return true
    }

    /**
     * Each property is folded in with the usual 31 multiplier, and null properties contribute 0,
     * consistent with equals comparing the same seventeen properties.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (publicationDate?.hashCode() ?: 0)
        result = 31 * result + (readingTime?.hashCode() ?: 0)
        result = 31 * result + (originType?.hashCode() ?: 0)
        result = 31 * result + url.hashCode()
        result = 31 * result + (categoryUrl?.hashCode() ?: 0)
        result = 31 * result + isSponsored.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (image3x4?.hashCode() ?: 0)
        result = 31 * result + (channelCode?.hashCode() ?: 0)
        result = 31 * result + (offer?.hashCode() ?: 0)
        result = 31 * result + (markerPiano?.hashCode() ?: 0)
        result = 31 * result + (labelEdito?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Article(id=$id, title=$title, type=$type, publicationDate=$publicationDate, readingTime=$readingTime, originType=$originType, url=$url, categoryUrl=$categoryUrl, isSponsored=$isSponsored, viewType=$viewType, label=$label, image=$image, image3x4=$image3x4, channelCode=$channelCode, offer=$offer, markerPiano=$markerPiano, labelEdito=$labelEdito)"
    }

    class ArticleCreator : Parcelable.Creator<Article> {

        /**
         * Arguments are evaluated top to bottom, matching the write order. The !! on title, type,
         * url, viewType and label throws NullPointerException if the parcel held null there.
         */
        override fun createFromParcel(parcel: Parcel) = Article(
            id = parcel.readInt(),
            title = parcel.readString()!!,
            type = parcel.readString()!!,
            publicationDate = parcel.readString(),
            readingTime = if (parcel.readInt() == 0) null else parcel.readInt(),
            originType = if (parcel.readInt() != 0) SectionType.valueOf(parcel.readString()!!) else null,
            url = parcel.readString()!!,
            categoryUrl = parcel.readString(),
            isSponsored = parcel.readInt() != 0,
            viewType = ViewType.valueOf(parcel.readString()!!),
            label = parcel.readString()!!,
            image = parcel.readString(),
            image3x4 = parcel.readString(),
            channelCode = parcel.readString(),
            offer = parcel.readString(),
            markerPiano = parcel.readParcelable<MarkerPiano>(Article::class.java.classLoader),
            labelEdito = parcel.readString()
        )

        /**
         * The Parcelable contract requires newArray; it returns an array of the requested size
         * filled with nulls.
         */
        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
