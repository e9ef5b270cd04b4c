/*
 * Serialises an article's display, tracking and publication fields into an Android Parcel and
 * rebuilds them from it. writeToParcel and ArticleCreator.createFromParcel must visit the fields
 * in the same order, because the Parcel stores no field names and one slot of drift misreads every
 * value after it. Booleans travel as 1 or 0, and tracking and readingTime are each preceded by a
 * presence marker.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.writeNullableInt

data class ParcelableArticle(
    val id: Int,
    val title: String,
    val subTitle: String?,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val shouldBlurBackground: Boolean,
    val shouldShowSubtitle: Boolean,
    val tracking: ParcelableTrackingArticle?,
    val isSponsored: Boolean,
    val type: String,
    val headlineTitle: String?,
    val description: String,
    val author: String?,
    val firstPublicationDate: String?,
    val lastUpdateDate: String?,
    val readingTime: Int?,
    val url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(title)
        writeString(subTitle)
        writeString(imageUrl)
        writeString(backgroundImageUrl)
        writeInt(if (shouldBlurBackground) 1 else 0)
        writeInt(if (shouldShowSubtitle) 1 else 0)
        // A 0 marker stands for no tracking. After a 1, the nested object writes its fields inline
        // here, and the reader calls ParcelableTrackingArticle.CREATOR only when it sees a nonzero
        // marker.
        if (tracking == null) writeInt(0) else {
            writeInt(1)
            tracking.writeToParcel(dest, flags)
        }
        writeInt(if (isSponsored) 1 else 0)
        writeString(type)
        writeString(headlineTitle)
        writeString(description)
        writeString(author)
        writeString(firstPublicationDate)
        writeString(lastUpdateDate)
        // The reader treats a nonzero int as meaning readingTime follows in the next int, so a
        // null is written as a lone 0.
        if (readingTime == null) writeInt(0) else writeNullableInt(1, readingTime)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = ArticleCreator()
    }

    class ArticleCreator : Parcelable.Creator<ParcelableArticle> {
        override fun createFromParcel(parcel: Parcel): ParcelableArticle = with(parcel) {
            // The !! on title, type, description and url throws if those slots hold null.
            ParcelableArticle(
                readInt(),
                readString()!!,
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                if (readInt() != 0) ParcelableTrackingArticle.CREATOR.createFromParcel(parcel) else null,
                readInt() != 0,
                readString()!!,
                readString(),
                readString()!!,
                readString(),
                readString(),
                readString(),
                if (readInt() != 0) readInt() else null,
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParcelableArticle?> {
            return arrayOfNulls(size)
        }
    }
}
