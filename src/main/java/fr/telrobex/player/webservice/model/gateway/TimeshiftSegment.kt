/*
 * Models a timeshift segment from JSON: a duration and the programs broadcast in it. The nullable
 * duration is parceled as a flag plus its value. The program list is parceled as a flag, a count,
 * and then each BroadcastTime, written by its own writeToParcel and read back through
 * BroadcastTime.CREATOR.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeshiftSegment (
        @SerializedName("duration") val duration: Int?,
        @SerializedName("programs") val broadcastTimes: List<BroadcastTime>?
) : Parcelable {

   /**
    * Time of the first program's date, or null when the list is null or empty or that first date
    * is null.
    */
   val time: Long? get() = broadcastTimes?.firstOrNull()?.date?.time

    private constructor (parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else mutableListOf<BroadcastTime>().apply {
                // The count written before the items sets how many entries are read; a count of 0
                // gives an empty list, not null.
                val length = parcel.readInt()
                for (i in 0 until length) add(BroadcastTime.CREATOR.createFromParcel(parcel))
            }
    )

    override fun writeToParcel (parcel: Parcel, flags: Int) {
        if (duration == null) { parcel.writeInt(0) }
        else { parcel.writeInt(1); parcel.writeInt(duration) }
        // Null and empty stay distinct: null writes only 0, while empty writes 1 then 0.
        if (broadcastTimes == null) { parcel.writeInt(0) }
        else { parcel.writeInt(1); parcel.writeInt(broadcastTimes.size); broadcastTimes.forEach { it.writeToParcel(parcel, flags) } }
    }

    override fun describeContents (): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeshiftSegment> {
        override fun createFromParcel (parcel: Parcel): TimeshiftSegment {
            return TimeshiftSegment(parcel)
        }

        override fun newArray (size: Int): Array<TimeshiftSegment?> {
            return arrayOfNulls(size)
        }
    }
}
