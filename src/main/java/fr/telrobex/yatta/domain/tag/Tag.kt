/*
 * Holds a tag as non-video content that can be written to and rebuilt from an Android Parcel.
 * writeToParcel and TagCreator.createFromParcel must keep the same field order, including the
 * extra flag ints before originType and position. Unlike the other fields, those two have no null
 * form of their own in the Parcel.
 */
package fr.telrobex.yatta.domain.tag

import android.os.Parcel
import android.os.Parcelable

import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

class Tag(
    override val id: Int,
    val type: String,
    val tagPath: String,
    private val urlImage: String? = null,
    private val originType: SectionType? = null,
    val position: Int? = null,
    override val label: String,
    override val viewType: ViewType = ViewType.TAG
) : ContentNotVideo(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        dest.writeString(tagPath)
        // urlImage needs no flag, because writeString and readString carry null themselves.
        dest.writeString(urlImage)
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        originType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        // For example, position = 5 writes 1 and then 5, while null writes only 0.
        position?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(label)
        // viewType defaults to TAG, but any value is written by name and restored with valueOf.
        dest.writeString(viewType.name)
    }

    class TagCreator : Parcelable.Creator<Tag> {
        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)

        /**
         * Each flag int is read before its value, and the value is read only when the flag is
         * non-zero. This keeps the read position in step with writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Tag(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else SectionType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            ViewType.valueOf(parcel.readString()!!)
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = TagCreator()
    }
}
