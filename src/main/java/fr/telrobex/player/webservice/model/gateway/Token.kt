/*
 * Token carries four nullable strings deserialized by Gson, and it is Parcelable so it can cross
 * Android component boundaries; writeToParcel and Creator.createFromParcel must agree on field
 * order.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Returned by gateway url
 */
data class Token(
    @field:SerializedName("akamai")
    val akamai: String?,
    @field:SerializedName("dai")
    val dai: String?,
    @field:SerializedName("drm")
    val drm: String?,
    @field:SerializedName("sfr")
    val sfr: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The fields are written in constructor order, and createFromParcel reads them back by
     * position, so reordering either side swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(akamai)
            writeString(dai)
            writeString(drm)
            writeString(sfr)
        }
    }

    class Creator : Parcelable.Creator<Token> {
        override fun createFromParcel(parcel: Parcel) = Token(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = Creator()
    }
}
