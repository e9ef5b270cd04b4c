/*
 * Holds four nullable quality integers parsed from JSON by Gson and makes them Parcelable. Parcel
 * has no nullable int, so writeToParcel writes each value as a presence flag, and Creator reads
 * the same flags back in the same order.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Offline(
    @field:SerializedName("default_quality")
    var defaultQuality: Int?,
    @field:SerializedName("low_quality")
    val lowQuality: Int?,
    @field:SerializedName("medium_quality")
    val mediumQuality: Int?,
    @field:SerializedName("high_quality")
    val highQuality: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable value is written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, defaultQuality = 3 writes 1 then 3, and null writes only 0. A set field
        // therefore takes two int slots and a null field takes one.
        defaultQuality?.let { quality ->
            parcel.writeInt(1)
            parcel.writeInt(quality)
        } ?: parcel.writeInt(0)

        lowQuality?.let { quality ->
            parcel.writeInt(1)
            parcel.writeInt(quality)
        } ?: parcel.writeInt(0)

        mediumQuality?.let { quality ->
            parcel.writeInt(1)
            parcel.writeInt(quality)
        } ?: parcel.writeInt(0)

        highQuality?.let { quality ->
            parcel.writeInt(1)
            parcel.writeInt(quality)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<Offline> {
        override fun createFromParcel(parcel: Parcel): Offline {
            // Each argument reads the flag first and reads a value only when the flag is nonzero.
            // Left-to-right argument evaluation keeps the reads in the write order. The last
            // argument's != 0 test is the same check written the other way round.
            return Offline(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<Offline?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offline> = Creator()
    }
}
