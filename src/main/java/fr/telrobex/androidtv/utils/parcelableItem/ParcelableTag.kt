/*
 * Parcels a tag's display fields, flags and nested tracking data so a tag can be handed between
 * Android components. writeToParcel and TagCreator share one fixed order: id, four strings, three
 * boolean ints, tagPath, then the tracking object last. Reordering either side misreads every
 * later field.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable

data class ParcelableTag(
    val id: Int,
    val title: String,
    val subTitle: String?,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val shouldBlurBackground: Boolean,
    val shouldShowSubtitle: Boolean,
    val isSponsored: Boolean,
    val tagPath: String,
    val tracking: ParcelableTrackingTag
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTag> = TagCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(title)
            writeString(subTitle)
            writeString(imageUrl)
            writeString(backgroundImageUrl)
            writeInt(if (shouldBlurBackground) 1 else 0)
            writeInt(if (shouldShowSubtitle) 1 else 0)
            writeInt(if (isSponsored) 1 else 0)
            writeString(tagPath)
            // Kept last and written inline, matching the reader's final call to
            // ParcelableTrackingTag.CREATOR.
            tracking.writeToParcel(dest, flags)
        }
    }

    class TagCreator : Parcelable.Creator<ParcelableTag> {
        override fun createFromParcel(parcel: Parcel): ParcelableTag {
            // Booleans come back as true for any nonzero int; title and tagPath use !! since they
            // are written from non-null fields.
            return ParcelableTag(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                ParcelableTrackingTag.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ParcelableTag?> = arrayOfNulls(size)
    }
}
