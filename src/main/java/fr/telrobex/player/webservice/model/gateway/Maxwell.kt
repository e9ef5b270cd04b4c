/*
 * Holds content and playback metadata read from a gateway JSON response, with each property mapped
 * by Gson through its SerializedName key, and lets that record be passed between Android
 * components as a Parcelable. writeToParcel writes every property in constructor order.
 * Creator.createFromParcel reads the values back in that same order as positional constructor
 * arguments. Android finds that reader through the static CREATOR field. The parcel has no field
 * names or version marker, so adding, removing or reordering a property means changing the writer
 * and the reader in exactly the same way.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import java.util.Date
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class Maxwell(
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("contentStatus")
    val contentStatus: String?,
    @SerializedName("contentFormat")
    val contentFormat: String?,
    @SerializedName("contentType")
    val contentType: String?,
    @SerializedName("context")
    val context: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("contentId")
    val contentId: String?,
    @SerializedName("broadcastingType")
    val broadcastingType: String?,
    @SerializedName("originServer")
    val originServer: String?,
    @SerializedName("daiStatus")
    val daiStatus: Boolean?,
    @SerializedName("highlight")
    val highlight: String?,
    @SerializedName("mediaSiId")
    val mediaSiId: String?,
    @SerializedName("videoSiId")
    val videoSiId: String?,
    @SerializedName("sessionTrackingEnabled")
    val sessionTrackingEnabled: Boolean?,
    @SerializedName("monitoringEnabled")
    val monitoringEnabled: Boolean?,
    @SerializedName("offer")
    val offer: String?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("taxonomyId")
    val taxonomyId: Int?,
    @SerializedName("season")
    val season: Int?,
    @SerializedName("episode")
    val episode: Int?,
    @SerializedName("availableAt")
    val availableAt: Date?,
    @SerializedName("unavailableAt")
    val unavailableAt: Date?,
    @SerializedName("duration")
    val duration: Int?,
) : Parcelable {
    // Nullable Boolean and Int values are written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(region)
        parcel.writeString(contentStatus)
        parcel.writeString(contentFormat)
        parcel.writeString(contentType)
        parcel.writeString(context)
        parcel.writeString(category)
        parcel.writeString(contentId)
        parcel.writeString(broadcastingType)
        parcel.writeString(originServer)
        // Example: null writes a single 0, false writes 1 then 0, and true writes 1 then 1, so
        // this field takes one or two ints in the parcel.
        if (daiStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (daiStatus) 1 else 0)
        }
        parcel.writeString(highlight)
        parcel.writeString(mediaSiId)
        parcel.writeString(videoSiId)
        if (sessionTrackingEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sessionTrackingEnabled) 1 else 0)
        }
        if (monitoringEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (monitoringEnabled) 1 else 0)
        }
        parcel.writeString(offer)
        parcel.writeString(product)
        // Example: taxonomyId 42 writes 1 then 42. A lone int could not tell null apart from a
        // real 0, which is why the flag comes first.
        if (taxonomyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(taxonomyId)
        }
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        if (episode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        }
        // The dates go through Java serialization. Parcel writes a null marker for a null Date,
        // and readSerializable turns that marker back into null.
        parcel.writeSerializable(availableAt)
        parcel.writeSerializable(unavailableAt)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
    }

    // Returns 0 because the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Kotlin evaluates the constructor arguments left to right. In each conditional argument, the
    // flag readInt runs before the value readInt, so each flag is paired with its own value,
    // matching writeToParcel exactly.
    class Creator : Parcelable.Creator<Maxwell> {
        override fun createFromParcel(parcel: Parcel): Maxwell {
            return Maxwell(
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
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill in.
         */
        override fun newArray(size: Int): Array<Maxwell?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a real static field, which is how Android's Parcelable
         * machinery looks up the reader for this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Maxwell> = Creator()
    }
}
