/*
 * Parcels tracking data for a collection as four strings in a fixed order: title, zone name, zone
 * label, origin type. TrackingCollectionCreator reads the same order back, so both sides must
 * change together.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.TrackingZone

data class ParcelableTrackingCollection(
    val title: String,
    val zone: TrackingZone,
    val zoneLabel: String?,
    val originType: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTrackingCollection> = TrackingCollectionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Writing the constant's name lets valueOf restore it; a renamed TrackingZone constant
        // makes that lookup throw IllegalArgumentException.
        dest.writeString(zone.name)
        dest.writeString(zoneLabel)
        dest.writeString(originType)
    }

    class TrackingCollectionCreator : Parcelable.Creator<ParcelableTrackingCollection> {
        override fun createFromParcel(parcel: Parcel): ParcelableTrackingCollection {
            return ParcelableTrackingCollection(
                parcel.readString()!!,
                TrackingZone.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableTrackingCollection?> = arrayOfNulls(size)
    }
}
