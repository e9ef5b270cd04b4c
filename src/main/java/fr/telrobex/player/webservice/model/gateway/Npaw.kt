/*
 * Holds one JSON object whose string fields Gson fills by the keys in the SerializedName
 * annotations, and lets that object travel inside an Android Parcel. writeToParcel writes the
 * nineteen strings in a fixed order. Creator.createFromParcel reads them back in
 * constructor-parameter order, so the two sequences must stay aligned. The CREATOR companion field
 * hands the framework a Creator for rebuilding instances.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Npaw(
    @field:SerializedName("title")
    var title: String?,
    @field:SerializedName("title_episode")
    var titleEpisode: String?,
    @field:SerializedName("program")
    var program: String?,
    @field:SerializedName("season")
    var season: String?,
    @field:SerializedName("content_id")
    var contentId: String?,
    @field:SerializedName("drm_type")
    var drmType: String?,
    @field:SerializedName("channel")
    var channel: String?,
    @field:SerializedName("content_type")
    var contentType: String?,
    @field:SerializedName("content_genre")
    var contentGenre: String?,
    @field:SerializedName("content_saga")
    var contentSaga: String?,
    @field:SerializedName("app_version")
    var appVersion: String?,
    @field:SerializedName("customDimension1")
    var customDimension1: String?,
    @field:SerializedName("customDimension2")
    var customDimension2: String?,
    @field:SerializedName("customDimension3")
    var customDimension3: String?,
    @field:SerializedName("customDimension4")
    var customDimension4: String?,
    @field:SerializedName("customDimension5")
    var customDimension5: String?,
    @field:SerializedName("customDimension6")
    var customDimension6: String?,
    @field:SerializedName("customDimension7")
    var customDimension7: String?,
    @field:SerializedName("customDimension8")
    var customDimension8: String?
) : Parcelable {
    /**
     * Returns 0 because only strings are written, with no file descriptors inside the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * A parcel stores values by position, with no keys, so this write order must match the read
     * order in createFromParcel exactly. writeString accepts null and readString gives null back,
     * so null fields survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleEpisode)
        parcel.writeString(program)
        parcel.writeString(season)
        parcel.writeString(contentId)
        parcel.writeString(drmType)
        parcel.writeString(channel)
        parcel.writeString(contentType)
        parcel.writeString(contentGenre)
        parcel.writeString(contentSaga)
        parcel.writeString(appVersion)
        parcel.writeString(customDimension1)
        parcel.writeString(customDimension2)
        parcel.writeString(customDimension3)
        parcel.writeString(customDimension4)
        parcel.writeString(customDimension5)
        parcel.writeString(customDimension6)
        parcel.writeString(customDimension7)
        parcel.writeString(customDimension8)
    }

    /**
     * Rebuilds an Npaw purely by position, reading one string per constructor parameter.
     */
    class Creator : Parcelable.Creator<Npaw> {
        override fun createFromParcel(parcel: Parcel): Npaw {
            // Kotlin evaluates arguments left to right, so the first readString fills title and
            // the nineteenth fills customDimension8. Adding or reordering a field needs the
            // matching change in writeToParcel, or every later value shifts by one.
            return Npaw(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The framework fills the null slots of the array this returns.
         */
        override fun newArray(size: Int): Array<Npaw?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Npaw> = Creator()
    }
}
