/*
 * Carries the data needed to show one subcategory and lets Android pass it between components as a
 * Parcel. writeToParcel and createFromParcel must handle the fields in the same order, and
 * viewType travels as its enum constant name.
 */
package fr.telrobex.yatta.domain.category

import android.os.Parcel
import android.os.Parcelable
import unnamed.DisplayableItem
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * Data class containing the data required to display a subcategory on the screen
 */
data class DisplayableSubcategory(
    override val id: Int,
    val categoryId: String? = null,
    override val viewType: ViewType = ViewType.NO_VIEW,
    override val label: String,
    override val image: String?,
    override val image3x4: String?
) : DisplayableItem(), Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. Reordering or adding a
     * field on only one side makes every later field read the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(categoryId)
        parcel.writeString(viewType.name)
        parcel.writeString(label)
        parcel.writeString(image)
        parcel.writeString(image3x4)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DisplayableSubcategory> {
        /**
         * The !! reads throw if the string is null. viewType and label are non-null properties, so
         * writeToParcel never writes null for them.
         */
        override fun createFromParcel(parcel: Parcel) = DisplayableSubcategory(
            id = parcel.readInt(),
            categoryId = parcel.readString(),
            viewType = ViewType.valueOf(parcel.readString()!!),
            label = parcel.readString()!!,
            image = parcel.readString(),
            image3x4 = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DisplayableSubcategory?>(size)
    }
}
