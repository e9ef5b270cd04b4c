/*
 * Holds a track duration and URL parsed by Gson from the gateway JSON, and passes them through a
 * Parcel by writing the duration and then the URL.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Audio constructor(
    @SerializedName("duration")
    val duration: Int = 0,

    @SerializedName("url")
    var url: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeInt(duration)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Audio> {
        override fun createFromParcel(parcel: Parcel): Audio {
            // Reads the values back in the same order writeToParcel wrote them, the int before the
            // string.
            return Audio(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Audio?> {
            return arrayOfNulls(size)
        }
    }
}
