/*
 * Bundles timeshift segments, a flat list of broadcast times and a Long delay into one Parcelable.
 * It has no Gson annotations or nullable fields. Each list is written as a count followed by its
 * items, and the delay comes last.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable

data class TimeshiftSegmentList (
    var segments: List<TimeshiftSegment> = emptyList(),

    var flatBroadcastTimes: List<BroadcastTime> = emptyList(),

    var timeDelay : Long = 0
) : Parcelable {

    /**
     * Starts from empty defaults, then fills each property from the parcel in the order
     * writeToParcel uses: segments, then broadcast times, then timeDelay.
     */
    private constructor(parcel: Parcel) : this(
        segments = listOf(),
        flatBroadcastTimes = listOf(),
        timeDelay = 0
    ) {
        // repeat runs as many times as the count read first; a count of 3 reads three segments,
        // and 0 leaves an empty list.
        parcel.readInt().let { segments = mutableListOf<TimeshiftSegment>().apply {
            repeat(it) {
                add(TimeshiftSegment.CREATOR.createFromParcel(parcel))
            }
        }}

        parcel.readInt().let { flatBroadcastTimes = mutableListOf<BroadcastTime>().apply {
            repeat(it) {
                add(BroadcastTime.CREATOR.createFromParcel(parcel))
            }
        }}

        // The delay is the final value in the parcel, so it is read only after both lists have
        // consumed their entries.
        timeDelay = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(segments.size)
        segments.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(flatBroadcastTimes.size)
        flatBroadcastTimes.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeLong(timeDelay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeshiftSegmentList> {
        override fun createFromParcel(parcel: Parcel): TimeshiftSegmentList {
            return TimeshiftSegmentList(parcel)
        }

        override fun newArray(size: Int): Array<TimeshiftSegmentList?> {
            return arrayOfNulls(size)
        }
    }
}
