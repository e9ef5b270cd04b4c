/*
 * Mutable category node that can hold nested subcategories and crosses a Parcel as a tree.
 * writeToParcel writes the subcategory count and then each child recursively, and the CREATOR
 * companion reads them back in the same way and order. Only the constructor properties are
 * parcelled; name, title, url, labelEdito, headlineTitle and logo are not written, so a read-back
 * copy has them null.
 */
package fr.telrobex.yatta.domain.category

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.ContentItem
import fr.telrobex.yatta.presentation.view.common.ViewType

class Category(
    var categoryViewType: ViewType = ViewType.CATEGORY,
    override var id: String? = null,
    var type: String? = null,
    override var label: String? = null,
    var subCategories: List<Category> = listOf(),
    var categoryCode: String? = null,
    var visible: Boolean = false,
    override var image: String? = null,
    override var image3x4: String? = null,
    override var markerPiano: MarkerPiano? = null
) : ContentItem(), Parcelable {

    private var name: String? = null
    private var title: String? = null
    var url: String? = null
    override var labelEdito: String? = null
    override var headlineTitle: String? = null
    var logo: String? = null

    /**
     * viewType simply returns categoryViewType, so reassigning that var changes the type this item
     * reports.
     */
    override val viewType: ViewType
        get() = categoryViewType

    override fun itemId() = id

    override fun itemMarkerPiano() = markerPiano

    override fun itemTitle() = title

    override fun itemLabel() = label

    fun setTitle(value: String?) {
        title = value
    }

    /**
     * This assigns the overridden label property, the same value that itemLabel returns.
     */
    fun setLabel2(value: String?) {
        label = value
    }

    fun setName(value: String?) {
        name = value
    }

    companion object CREATOR : Parcelable.Creator<Category> {

        override fun createFromParcel(parcel: Parcel): Category = Category(
            categoryViewType = ViewType.valueOf(parcel.readString()!!),
            id = parcel.readString(),
            type = parcel.readString(),
            label = parcel.readString(),
            subCategories = mutableListOf<Category>().also { subCategoriesList ->

                repeat(parcel.readInt()) {
                    // Each child is read recursively with its own nested count. For example, a
                    // count of 2 triggers two full Category reads before categoryCode is read for
                    // the parent.
                    subCategoriesList.add(createFromParcel(parcel))
                }
            },
            categoryCode = parcel.readString(),
            visible = parcel.readInt() != 0,
            image = parcel.readString(),
            image3x4 = parcel.readString(),
            markerPiano = parcel.readParcelable<MarkerPiano>(Category::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryViewType.name)
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(label)
        dest.writeInt(subCategories.size)
        // Children are written with writeToParcel rather than writeParcelable, so no class name is
        // written; that is why the reader calls createFromParcel directly.
        subCategories.forEach { category -> category.writeToParcel(dest, flags) }
        dest.writeString(categoryCode)
        dest.writeInt(if (visible) 1 else 0)
        dest.writeString(image)
        dest.writeString(image3x4)
        dest.writeParcelable(markerPiano, flags)
    }
}
