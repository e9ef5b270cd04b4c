/*
 * Carries the details of one video to cast and flattens them into a Parcel so they can be passed
 * between Android components. Creator rebuilds an instance by reading the fields in exactly the
 * order that writeToParcel writes them.
 */
package fr.telrobex.player.cast

import android.os.Parcel
import android.os.Parcelable

/**
 * Request object used to cast video.
 */
class FtvCastVideo(
    private val value: String,
    private var title: String?,
    private var additionalTitle: String?,
    private var imageUrls: List<String>?,
    private var live: Boolean,
    private var startPositionSec: Int,
    private var castItemId: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(title)
        dest.writeString(additionalTitle)
        dest.writeStringList(imageUrls)
        dest.writeInt((if (live) 1 else 0))
        dest.writeInt(startPositionSec)
        // The nullable id is written as a presence flag (0 absent, 1 present), followed by the
        // value only when it is present. For example, null writes just 0, while 5 writes 1 then 5.
        dest.writeInt(if (castItemId == null) 0 else 1)
        castItemId?.let {dest.writeInt(it)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FtvCastVideo> = Creator()
    }

    class Creator : Parcelable.Creator<FtvCastVideo> {
        override fun createFromParcel(source: Parcel): FtvCastVideo {
            // Each read mirrors one write, one for one; reading out of order would shift every
            // later field.
            return FtvCastVideo(
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.readInt() != 0,
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
            )
        }

        override fun newArray(size: Int): Array<FtvCastVideo?> {
            return arrayOfNulls(size)
        }
    }
}
