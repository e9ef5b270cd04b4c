/*
 * Carries a collection's display fields, logo settings and tracking event across an Android Parcel
 * and rebuilds them. CollectionCreator reads the slots in the exact order writeToParcel writes
 * them, with booleans sent as 1 or 0 and any nonzero value read back as true.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable

data class ParcelableCollection(
    val id: Int,
    val title: String,
    val subTitle: String?,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val shouldBlurBackground: Boolean,
    val shouldBoldSubtitle: Boolean,
    val trackingEvent: ParcelableTrackingCollection,
    val description: String?,
    val canUseLogo: Boolean,
    val logoUrl: String?,
    val type: String?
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
        writeInt(if (shouldBoldSubtitle) 1 else 0)
        // trackingEvent is non-null, so it is written inline with no presence marker, and the
        // reader always hands the parcel to ParcelableTrackingCollection.CREATOR at this point.
        trackingEvent.writeToParcel(dest, flags)
        writeString(description)
        writeInt(if (canUseLogo) 1 else 0)
        writeString(logoUrl)
        writeString(type)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on ParcelableCollection, which is where the
         * Android framework looks it up.
         */
        @JvmField
        val CREATOR = CollectionCreator()
    }

    class CollectionCreator : Parcelable.Creator<ParcelableCollection> {
        override fun createFromParcel(parcel: Parcel): ParcelableCollection = with(parcel) {
            // Only title is asserted non-null, so a null in that slot throws here.
            ParcelableCollection(
                readInt(),
                readString()!!,
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                ParcelableTrackingCollection.CREATOR.createFromParcel(parcel),
                readString(),
                readInt() != 0,
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableCollection?> {
            return arrayOfNulls(size)
        }
    }
}
