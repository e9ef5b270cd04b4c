/*
 * Moves an event item across an Android Parcel. writeToParcel flattens its path, display flags,
 * tracking event, header logo, broadcast window and description, and EventCreator reads them back
 * in the same order. Description is the last slot, so any field added after it must be appended on
 * both sides together.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable

data class ParcelableEvent(
    val id: Int,
    val path: String,
    val title: String,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val shouldBlurBackground: Boolean,
    val shouldBoldSubtitle: Boolean,
    val trackingEvent: ParcelableTrackingEvent,
    val headerLogoUrl: String?,
    val type: String?,
    val broadcastBeginDate: String?,
    val broadcastEndDate: String?,
    val description: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(path)
        writeString(title)
        writeString(imageUrl)
        writeString(backgroundImageUrl)
        // Booleans go as 1 or 0 and come back as true for any nonzero value.
        writeInt(if (shouldBlurBackground) 1 else 0)
        writeInt(if (shouldBoldSubtitle) 1 else 0)
        // No presence marker precedes tracking. The reader always calls
        // ParcelableTrackingEvent.CREATOR here, so its fields sit between the flags and
        // headerLogoUrl.
        trackingEvent.writeToParcel(dest, flags)
        writeString(headerLogoUrl)
        writeString(type)
        writeString(broadcastBeginDate)
        writeString(broadcastEndDate)
        writeString(description)

    }

    companion object {
        @JvmField
        val CREATOR = EventCreator()
    }

    class EventCreator : Parcelable.Creator<ParcelableEvent> {
        override fun createFromParcel(parcel: Parcel): ParcelableEvent = with(parcel) {
            // path and title use !!, which throws if the parcel holds null there.
            ParcelableEvent(
                readInt(),
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                ParcelableTrackingEvent.CREATOR.createFromParcel(parcel),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<ParcelableEvent?> {
            return arrayOfNulls(size)
        }
    }
}
