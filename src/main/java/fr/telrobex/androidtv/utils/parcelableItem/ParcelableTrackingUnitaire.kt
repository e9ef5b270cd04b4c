/*
 * Parcels a single tracked item with a numeric id, a title, a zone and four optional strings.
 * writeToParcel puts the int first and then six strings. createFromParcel must consume them in
 * that same sequence, because a Parcel carries no field names.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.TrackingZone

data class ParcelableTrackingUnitaire(
    val id: Int,
    val title: String,
    val zone: TrackingZone,
    val zoneLabel: String?,
    val channel: String?,
    val programPath: String?,
    val originType: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(title)
        writeString(zone.name)
        writeString(zoneLabel)
        writeString(channel)
        writeString(programPath)
        writeString(originType)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableTrackingUnitaire> {
        override fun createFromParcel(parcel: Parcel): ParcelableTrackingUnitaire {
            // readInt comes first to match writeInt(id). Title and zone are required, so a null
            // read for either throws, while the last four values may come back null.
            return ParcelableTrackingUnitaire(
                parcel.readInt(),
                parcel.readString()!!,
                TrackingZone.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ParcelableTrackingUnitaire?> {
            return arrayOfNulls(size)
        }
    }
}
