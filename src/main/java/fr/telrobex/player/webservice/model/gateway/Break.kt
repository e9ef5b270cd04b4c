/*
 * Models a list of float values with an isConsumed flag. It travels through a Parcel as the flag
 * followed by the whole float array.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable

data class Break constructor(
    var isConsumed: Boolean = false
) : Parcelable, ArrayList<Float>() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // isConsumed is written as 1 or 0, then the float values. createFromParcel treats any
        // nonzero int as true.
        parcel.writeInt(if (isConsumed) 1 else 0)
        parcel.writeFloatArray(toFloatArray())
    }

    companion object CREATOR : Parcelable.Creator<Break> {
        override fun createFromParcel(parcel: Parcel): Break {
            // The flag has to be read before the array so the reads match the write order, and a
            // null array leaves the list empty.
            return Break(parcel.readInt() != 0).apply { parcel.createFloatArray()?.let { addAll(it.asList()) } }
        }

        override fun newArray(size: Int): Array<Break?> {
            return arrayOfNulls(size)
        }
    }
}
