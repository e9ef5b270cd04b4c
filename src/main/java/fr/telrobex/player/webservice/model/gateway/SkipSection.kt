/*
 * Holds a skip marker read by Gson from the timecode, duration and time_before_dismiss keys and
 * passes it between Android components as a Parcelable. Each nullable field travels as a presence
 * int followed by its value.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SkipSection (
        @SerializedName("timecode") val timecode: Float?,
        @SerializedName("duration") val duration: Float?,
        @SerializedName("time_before_dismiss") val timeBeforeDismiss: Int?
) : Parcelable {

    /**
     * True as soon as any one of the three fields is null, so a section missing only
     * timeBeforeDismiss counts as incomplete.
     */
    fun areFieldsNull() =
            duration == null || timecode == null || timeBeforeDismiss == null

    /**
     * A 0 flag means absent and no value is read; the order timecode, duration, timeBeforeDismiss
     * must match writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * A timecode of 12.5 with a null duration writes 1, 12.5, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (timecode == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeFloat(timecode) }
        if (duration == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeFloat(duration) }
        if (timeBeforeDismiss == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeInt(timeBeforeDismiss) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkipSection> {
        override fun createFromParcel(parcel: Parcel): SkipSection {
            return SkipSection(parcel)
        }

        override fun newArray(size: Int): Array<SkipSection?> {
            return arrayOfNulls(size)
        }
    }
}
