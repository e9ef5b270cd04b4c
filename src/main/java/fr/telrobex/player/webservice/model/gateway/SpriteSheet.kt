/*
 * Describes a thumbnail sprite sheet from JSON, with its image size, grid lines and columns,
 * interval and image URLs, and makes it Parcelable. The four Int fields and the Float interval
 * travel as a 0/1 presence flag plus a value. The URL list goes through Parcel's string-list
 * calls. The private constructor reads everything back in the same order that writeToParcel writes
 * it.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpriteSheet (
        @SerializedName("width") var width: Int?,
        @SerializedName("height") val height: Int?,
        @SerializedName("lines") val lineCount: Int?,
        @SerializedName("columns") val columnCount: Int?,
        @SerializedName("interval") val interval: Float?,
        @SerializedName("images") val imageUrlList: List<String>? = null
) : Parcelable {

    /**
     * Usable only when every scalar is set and the URL list holds at least one entry; a null list
     * makes the safe call yield null, and null == true is false.
     */
    fun isNotEmpty() =
            width != null && height != null && lineCount != null && columnCount != null && interval != null &&
                    imageUrlList?.isNotEmpty() == true

    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.createStringArrayList()
    )

    /**
     * Write order must match the constructor field by field; a present width of 160 becomes 1 then
     * 160, while an absent one writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (width == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(width!!) }
        if (height == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(height) }
        if (lineCount == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(lineCount) }
        if (columnCount == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(columnCount) }
        if (interval == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeFloat(interval) }
        // writeStringList also records a null list, and createStringArrayList turns it back into
        // null.
        parcel.writeStringList(imageUrlList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpriteSheet> {
        override fun createFromParcel(parcel: Parcel): SpriteSheet {
            return SpriteSheet(parcel)
        }

        override fun newArray(size: Int): Array<SpriteSheet?> {
            return arrayOfNulls(size)
        }
    }
}
