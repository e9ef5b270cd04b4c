/*
 * Holds two optional counts decoded by Gson. Each is parcelled as a 0/1 presence flag, followed by
 * the int value when present, and the two are read back in the same order.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Quantity(
        @SerializedName("toRequest")
    val toRequest: Int? = null,
        @SerializedName("theoretical")
    val theoretical: Int? = null
) : Parcelable {
    // Each value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (toRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(toRequest)
        }
        // theoretical is the last field, so null writes only its flag and returns. For example,
        // toRequest = 5 with theoretical null gives ints 1, 5, 0.
        if (theoretical == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(theoretical)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this object up by the name CREATOR to unparcel; newArray fills the array with
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<Quantity> {
        override fun createFromParcel(parcel: Parcel): Quantity {
            return Quantity(parcel)
        }

        override fun newArray(size: Int): Array<Quantity?> {
            return arrayOfNulls(size)
        }
    }
}
