/*
 * Holds metadata fields that Gson fills from the JSON keys named in each SerializedName, and moves
 * them through an Android Parcel. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them: title, imageUrl, a presence flag with Images, id, additionalTitle,
 * then the Date as a Serializable. CREATOR is the entry point Android uses to rebuild instances.
 */
package fr.telrobex.player.webservice.model.gateway

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Meta(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("image_url")
    var imageUrl: String? = null,

    @SerializedName("images")
    var images: Images? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("additional_title")
    val additionalTitle: String? = null,

    @SerializedName("broadcasted_at")
    var broadcasted_at: Date? = null
) : Parcelable {
    /**
     * Reads images only when the preceding int flag is non-zero; a zero flag means no Images bytes
     * follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Images>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        // Copied to a local because a mutable property cannot be smart-cast to non-null.
        val images = this.images
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            images.writeToParcel(parcel, flags)
        }
        parcel.writeString(id)
        parcel.writeString(additionalTitle)
        // Date goes through Java serialization; a null date is written and read back as null.
        parcel.writeSerializable(broadcasted_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel): Meta {
                return Meta(parcel)
            }

            override fun newArray(size: Int): Array<Meta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
