/*
 * Holds four optional gateway timeout values, filled from JSON keys that match the property names,
 * and carries them between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on field order and on the presence-flag encoding, because a
 * Parcel is read back strictly in sequence.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("requestTimeout")
    val requestTimeout: Int? = null,

    @SerializedName("videoLoadTimeout")
    val videoLoadTimeout: Int? = null,

    @SerializedName("vpaidLoadTimeout")
    val vpaidLoadTimeout: Int? = null,

    @SerializedName("videoBufferTimeout")
    val videoBufferTimeout: Int? = null,
) : Parcelable {

    // Each nullable value is written as a presence flag followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        requestTimeout?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        videoLoadTimeout?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        vpaidLoadTimeout?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
        videoBufferTimeout?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            // Reads follow the write order exactly. A 0 flag yields null without consuming a
            // value, so requestTimeout = null followed by videoLoadTimeout = 30 reads back from
            // the ints 0, 1, 30.
            return Config(
                requestTimeout = if (parcel.readInt() == 0) null else parcel.readInt(),
                videoLoadTimeout = if (parcel.readInt() == 0) null else parcel.readInt(),
                vpaidLoadTimeout = if (parcel.readInt() == 0) null else parcel.readInt(),
                videoBufferTimeout = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Config> = Creator()
    }
}
