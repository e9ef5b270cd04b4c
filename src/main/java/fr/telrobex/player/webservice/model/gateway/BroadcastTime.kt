/*
 * Describes one broadcast slot from the gateway JSON and moves it through a Parcel. writeToParcel
 * and createFromParcel must keep the same field order. Each nullable int or nested object is
 * preceded by a 0 or 1 presence flag, so the reader knows whether a value follows. isSimilar
 * decides sameness by id alone.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BroadcastTime constructor(
    @SerializedName("id")
    val id: String?,

    @SerializedName("broadcasted_at")
    val date: Date?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("pre_title")
    val pretitle: String?,

    @SerializedName("additional_title")
    val additionalTitle: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("expected_duration")
    val expectedDuration: Int?,

    @SerializedName("editorial_title")
    val editorialTitle: String?,

    @SerializedName("markers")
    val markers: Markers?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(id)
        // The Date is written as a Serializable, so a null date is read back as null.
        parcel.writeSerializable(date)
        parcel.writeString(title)
        parcel.writeString(pretitle)
        parcel.writeString(additionalTitle)
        parcel.writeString(imageUrl)

        if (expectedDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expectedDuration)
        }
        parcel.writeString(editorialTitle)

        if (markers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            markers.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BroadcastTime> {
        override fun createFromParcel(parcel: Parcel): BroadcastTime {
            return BroadcastTime(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) Markers.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<BroadcastTime?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Matches on id only: a null argument gives false, and two broadcast times that both have null
     * ids count as similar.
     */
    fun isSimilar(broadcastTime: BroadcastTime?): Boolean {
        broadcastTime?.let {
            return id == broadcastTime.id
        } ?: return false
    }
}
