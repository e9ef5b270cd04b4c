/*
 * Parses a highlight entry from JSON with Gson and lets it be passed through Android Parcels.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: the date goes in as a
 * Serializable, then the six strings follow in constructor order. A field added on one side must
 * be added on the other side at the same position.
 */
package fr.telrobex.player.webservice.model.highlights

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import com.google.gson.annotations.SerializedName

data class Highlight(
        @SerializedName("highlighted_at")
        val highlightedAt: Date?,
        @SerializedName("event_name")
        val eventName: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("editorial_title")
        val editorialTitle: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("category")
        val category: String?,
        @SerializedName("sub_category")
        val subCategory: String?
) : Parcelable {

    /**
     * This order is the parcel layout, and since all six strings share one type, swapping two
     * writes would swap the fields on read without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(highlightedAt)
        parcel.writeString(eventName)
        parcel.writeString(title)
        parcel.writeString(editorialTitle)
        parcel.writeString(imageUrl)
        parcel.writeString(category)
        parcel.writeString(subCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Highlight> {
        /**
         * readSerializable without a class argument is deprecated on newer Android, which is why
         * the warning is suppressed, and the nullable cast keeps a missing date as null.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Highlight {
            return Highlight(
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Highlight?> {
            return arrayOfNulls(size)
        }
    }
}
