/*
 * Groups the tracking and ad data blocks of a work, named maxwell, nielsen, npaw, piano and pub,
 * as Gson parses them. For parceling, each block is written as an int flag, 0 for null and 1 for
 * present, followed by its own data. Creator reads them back in the same order.
 */
package fr.telrobex.player.webservice.model.gateway

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Markers(
    @SerializedName("maxwell") val maxwell: Maxwell?,
    @SerializedName("nielsen") val nielsen: Nielsen?,
    @SerializedName("npaw") val npaw: Npaw?,
    @SerializedName("piano") var piano: Piano?,
    @SerializedName("pub") val pub: Pub?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (maxwell == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            maxwell.writeToParcel(parcel, flags)
        }
        if (nielsen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nielsen.writeToParcel(parcel, flags)
        }
        if (npaw == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            npaw.writeToParcel(parcel, flags)
        }
        if (piano == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // piano is a var, so the null check does not smart-cast it and !! is required.
            piano!!.writeToParcel(parcel, flags)
        }
        if (pub == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pub.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<Markers> {
        /**
         * The arguments are evaluated left to right. Reordering either side would make a flag be
         * read as object data.
         */
        override fun createFromParcel(parcel: Parcel) = Markers(
            if (parcel.readInt() == 0) null else Maxwell.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Nielsen>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Npaw.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Piano>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Pub.CREATOR.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<Markers?> = arrayOfNulls(size)
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Markers> = Creator()
    }
}
