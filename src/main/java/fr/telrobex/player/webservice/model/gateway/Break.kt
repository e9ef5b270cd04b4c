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
        // Only isConsumed is written, as 1 or 0. createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (isConsumed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Break> {
        override fun createFromParcel(parcel: Parcel): Break {
            return Break(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Break?> {
            return arrayOfNulls(size)
        }
    }
}
