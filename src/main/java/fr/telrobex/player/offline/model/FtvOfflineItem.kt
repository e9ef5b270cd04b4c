package fr.telrobex.player.offline.model

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.player.core.init.FtvMedia
import java.util.Date

/**
 *  A class to represent an offline item.
 * @property state  The current offline state.
 * @property progress The current download progress.
 * @property size The size of the video.
 * @property quality The video quality.
 * @property dataDownloaded The downloaded data.
 * @property expiration The date of expiration.
 */
data class FtvOfflineItem(
    val video: FtvMedia.FtvVideo,
    var state: FtvOfflineState,
    var progress: Int,
    var size: Long,
    var quality: Int,
    var dataDownloaded: Long,
    var expiration: Date? = null
) : Parcelable {

    /**
     * Reads must follow the field order in writeToParcel exactly; the !! throws if a null video or
     * state was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(FtvOfflineItem::class.java.classLoader)!!,
        parcel.readParcelable(FtvOfflineItem::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readSerializable() as Date?
    )

    /**
     * Identity is the video value alone, so items differing only in state, progress or expiration
     * compare equal; hashCode must use the same key.
     */
    override fun equals(other: Any?): Boolean {
        return other is FtvOfflineItem && video.value == other.video.value
    }

    override fun hashCode(): Int = video.value.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(video, flags)
        parcel.writeParcelable(state, flags)
        parcel.writeInt(progress)
        parcel.writeLong(size)
        parcel.writeInt(quality)
        parcel.writeLong(dataDownloaded)
        // Expiration may be null, which readSerializable returns as null.
        parcel.writeSerializable(expiration)
    }

    companion object CREATOR : Parcelable.Creator<FtvOfflineItem> {
        override fun createFromParcel(parcel: Parcel): FtvOfflineItem {
            return FtvOfflineItem(parcel)
        }

        override fun newArray(size: Int): Array<FtvOfflineItem?> {
            return arrayOfNulls(size)
        }
    }
}
