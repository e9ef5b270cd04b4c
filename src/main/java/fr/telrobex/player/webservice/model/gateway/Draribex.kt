/*
 * Holds a gateway configuration decoded from JSON by Gson, with each property bound to the key in
 * its SerializedName, and moves it between Android components as a Parcelable. writeToParcel
 * writes the eight fields in declaration order. The Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order, so the two must be changed together.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class Draribex(

        @SerializedName("activated")
        val activated: Boolean,
        @SerializedName("videoID")
        val videoID: String,
        @SerializedName("analyticsVideoID")
        val analyticsVideoID: String?,
        @SerializedName("collections")
        val collection: ArrayList<String>?,
        @SerializedName("p2pConfiguration")
        val p2pConfiguration: String?,
        @SerializedName("checkUrls")
        val checkUrls: Boolean,
        @SerializedName("ignoreTokenInUrls")
        val ignoreTokenInUrls: String?,
        @SerializedName("draribexKey")
        val draribexKey: String
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, with no presence flags. videoID and
     * draribexKey are asserted non-null, so a null string there throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!) {
    }

    /**
     * Booleans go out as ints 1 or 0. The nullable strings and the collection list carry no
     * presence flag, so null travels through the Parcel's own string and list encodings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (activated) 1 else 0)
        parcel.writeString(videoID)
        parcel.writeString(analyticsVideoID)
        parcel.writeStringList(collection)
        parcel.writeString(p2pConfiguration)
        parcel.writeInt(if (checkUrls) 1 else 0)
        parcel.writeString(ignoreTokenInUrls)
        parcel.writeString(draribexKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when unparcelling; newArray returns only null
     * slots.
     */
    companion object CREATOR : Parcelable.Creator<Draribex> {
        override fun createFromParcel(parcel: Parcel): Draribex {
            return Draribex(parcel)
        }

        override fun newArray(size: Int): Array<Draribex?> {
            return arrayOfNulls(size)
        }
    }
}
