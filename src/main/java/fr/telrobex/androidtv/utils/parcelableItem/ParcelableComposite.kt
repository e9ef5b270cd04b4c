/*
 * Writes a composite item's path, display fields, tracking event and broadcast window to an
 * Android Parcel and rebuilds it through CompositeCreator, which must read in the same order as
 * writeToParcel.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable

data class ParcelableComposite(
    val id: Int,
    val path: String,
    val title: String,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val shouldBlurBackground: Boolean,
    val shouldBoldSubtitle: Boolean,
    val trackingEvent: ParcelableTrackingComposite,
    val type: String?,
    val broadcastBeginDate: String?,
    val broadcastEndDate: String?
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(path)
        writeString(title)
        writeString(imageUrl)
        writeString(backgroundImageUrl)
        writeInt(if (shouldBlurBackground) 1 else 0)
        writeInt(if (shouldBoldSubtitle) 1 else 0)
        // The nested tracking object writes its fields inline with no null marker, since
        // trackingEvent is non-null.
        trackingEvent.writeToParcel(dest, flags)
        writeString(type)
        writeString(broadcastBeginDate)
        writeString(broadcastEndDate)
    }

    companion object {
        @JvmField
        val CREATOR = CompositeCreator()
    }

    class CompositeCreator : Parcelable.Creator<ParcelableComposite> {
        override fun createFromParcel(parcel: Parcel): ParcelableComposite = with(parcel) {
            // path and title are read with !!, so a parcel with null in either slot throws.
            ParcelableComposite(
                readInt(),
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                ParcelableTrackingComposite.CREATOR.createFromParcel(parcel),
                readString(),
                readString(),
                readString()
            )
        }

        /**
         * The framework uses this to allocate typed arrays, and every slot starts null until it is
         * filled.
         */
        override fun newArray(size: Int): Array<ParcelableComposite?> {
            return arrayOfNulls(size)
        }
    }
}
