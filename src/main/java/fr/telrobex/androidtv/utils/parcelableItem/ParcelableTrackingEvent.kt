/*
 * Parcels tracking labels for an event as four strings in a fixed order: title, zone name, zone
 * label and origin type.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.TrackingZone

data class ParcelableTrackingEvent(
    val title: String,
    val zone: TrackingZone,
    val zoneLabel: String?,
    val originType: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTrackingEvent> = TrackingEventCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(zone.name)
        dest.writeString(zoneLabel)
        dest.writeString(originType)
    }

    class TrackingEventCreator : Parcelable.Creator<ParcelableTrackingEvent> {
        override fun createFromParcel(parcel: Parcel): ParcelableTrackingEvent {
            // Reads in write order; valueOf throws IllegalArgumentException if the stored zone
            // name matches no TrackingZone constant, and !! throws if the title or zone is absent.
            return ParcelableTrackingEvent(
                parcel.readString()!!,
                TrackingZone.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableTrackingEvent?> = arrayOfNulls(size)
    }
}
