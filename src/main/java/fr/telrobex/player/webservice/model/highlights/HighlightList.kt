/*
 * Carries a list of highlights, a time delay and a last request time, writing them to a Parcel and
 * reading them back in the same order. Each Highlight is written inline by its own writeToParcel,
 * so reading the list depends on Highlight.CREATOR reading exactly the fields that one highlight
 * wrote.
 */
package fr.telrobex.player.webservice.model.highlights

import android.os.Parcel
import android.os.Parcelable

/**
 * lastRequestTime has no default, so every caller must pass it, while highlights defaults to an
 * empty list and timeDelay to 0.
 */
data class HighlightList(var highlights: List<Highlight>? = emptyList(), var timeDelay: Long? = 0, var lastRequestTime: Long?) : Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = this.highlights
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This count tells the reader how many Highlight records follow: a count of 3 means
            // three inline records.
            parcel.writeInt(list.size)
            for (highlight in list) {
                highlight.writeToParcel(parcel, flags)
            }
        }
        val delay = this.timeDelay
        if (delay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(delay)
        }
        val requestTime = this.lastRequestTime
        if (requestTime == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeLong(requestTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightList> {
        override fun createFromParcel(parcel: Parcel): HighlightList {
            // A flag of 0 gives a null list, which differs from an empty list, written as flag 1
            // with size 0.
            val list: ArrayList<Highlight>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                while (i != size) {
                    list.add(Highlight.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // The flag is read even when its value is null, so the reads stay in step with the
            // writes.
            val delay = if (parcel.readInt() == 0) null else parcel.readLong()
            val requestTime = if (parcel.readInt() == 0) null else parcel.readLong()
            return HighlightList(list, delay, requestTime)
        }

        override fun newArray(size: Int): Array<HighlightList?> {
            return arrayOfNulls(size)
        }
    }
}
