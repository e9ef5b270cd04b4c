/*
 * Holds tracking labels for an article and parcels them as four strings: title, zone name, zone
 * label and origin type. The creator reads them back in the same order and rebuilds the zone with
 * TrackingZone.valueOf.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.TrackingZone

data class ParcelableTrackingArticle(
    val title: String,
    val zone: TrackingZone,
    val zoneLabel: String?,
    val originType: String?
) : Parcelable {
    /**
     * No-argument form: empty title, ARTICLE zone, and no label or origin type.
     */
    constructor() : this(String(), TrackingZone.ARTICLE, null, null)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTrackingArticle> = TrackingArticleCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The enum goes by name; an unknown name makes valueOf throw on read.
        dest.writeString(zone.name)
        dest.writeString(zoneLabel)
        dest.writeString(originType)
    }

    class TrackingArticleCreator : Parcelable.Creator<ParcelableTrackingArticle> {
        override fun createFromParcel(parcel: Parcel): ParcelableTrackingArticle {
            return ParcelableTrackingArticle(
                parcel.readString()!!,
                TrackingZone.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableTrackingArticle?> = arrayOfNulls(size)
    }
}
