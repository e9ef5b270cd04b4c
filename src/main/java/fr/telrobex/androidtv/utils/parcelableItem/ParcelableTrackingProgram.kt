/*
 * Carries a tracking program's title, zone and two optional labels across Android Parcel
 * boundaries. writeToParcel writes the four fields in a fixed order, and createFromParcel reads
 * them back in that same order. The zone travels as its enum constant name.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.TrackingZone

data class ParcelableTrackingProgram(
    val title: String,
    val zone: TrackingZone,
    val zoneLabel: String?,
    val originType: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(zone.name)
        writeString(zoneLabel)
        writeString(originType)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableTrackingProgram> {
        override fun createFromParcel(parcel: Parcel): ParcelableTrackingProgram {
            // Reads must mirror the order in writeToParcel. A null title or zone string throws,
            // and a zone name that matches no constant makes valueOf throw.
            return ParcelableTrackingProgram(
                parcel.readString()!!,
                TrackingZone.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableTrackingProgram?> {
            return arrayOfNulls(size)
        }
    }
}
