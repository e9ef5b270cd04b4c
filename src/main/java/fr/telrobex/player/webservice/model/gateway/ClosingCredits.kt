/*
 * Wraps an optional credits timecode from the gateway JSON and parcels it as a presence flag plus
 * the value.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClosingCredits constructor(
    @SerializedName("timecode")
    var timecode: Int?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A presence flag precedes the nullable value
        val timecode = this.timecode
        if (timecode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timecode)
        }
    }

    companion object CREATOR : Parcelable.Creator<ClosingCredits> {
        override fun createFromParcel(parcel: Parcel): ClosingCredits {
            return ClosingCredits(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<ClosingCredits?> {
            return arrayOfNulls(size)
        }
    }
}
