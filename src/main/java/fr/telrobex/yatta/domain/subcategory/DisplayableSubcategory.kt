/*
 * Holds a subcategory as a ContentItem that can be written to and rebuilt from an Android Parcel,
 * and compares instances by value over all nine constructor fields. writeToParcel and
 * SubcategoryCreator.createFromParcel must list the fields in the same order, because the Parcel
 * is read back by position only. Most fields are nullable strings, which writeString and
 * readString carry directly. equals and hashCode cover the same fields.
 */
package fr.telrobex.yatta.domain.subcategory

import android.os.Parcel
import android.os.Parcelable

import fr.telrobex.tracking.models.MarkerPiano

import fr.telrobex.yatta.domain.content.ContentItem
import fr.telrobex.yatta.presentation.view.common.ViewType

class DisplayableSubcategory(
    override val id: Int,
    val categoryId: String?,
    override val viewType: ViewType,
    override val label: String,
    override val image: String?,
    override val image3x4: String?,
    override var markerPiano: MarkerPiano?,
    val subCategoryPath: String?,
    val parentCategoryPath: String?
) : ContentItem(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // categoryId is nullable, so the reader takes readString as it is, with no !! check,
        // unlike label.
        dest.writeString(categoryId)
        dest.writeString(viewType.name)
        dest.writeString(label)
        dest.writeString(image)
        dest.writeString(image3x4)
        dest.writeParcelable(markerPiano, flags)
        dest.writeString(subCategoryPath)
        dest.writeString(parentCategoryPath)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayableSubcategory) return false

        if (id != other.id) return false
        if (categoryId != other.categoryId) return false
        if (viewType != other.viewType) return false
        if (label != other.label) return false
        if (image != other.image) return false
        if (image3x4 != other.image3x4) return false
        if (markerPiano != other.markerPiano) return false
        if (subCategoryPath != other.subCategoryPath) return false
        if (parentCategoryPath != other.parentCategoryPath) return false

        return true
    }

    /**
     * Fields are folded in with a multiplier of 31, and a null field adds 0. For example, with id
     * = 2 and categoryId = null, the result is 2 and then 31 * 2 + 0 = 62 before viewType is mixed
     * in.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + viewType.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (image3x4?.hashCode() ?: 0)
        result = 31 * result + (markerPiano?.hashCode() ?: 0)
        result = 31 * result + (subCategoryPath?.hashCode() ?: 0)
        result = 31 * result + (parentCategoryPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DisplayableSubcategory(id=$id, categoryId=$categoryId, viewType=$viewType, label=$label, image=$image, image3x4=$image3x4, markerPiano=$markerPiano, subCategoryPath=$subCategoryPath, parentCategoryPath=$parentCategoryPath)"
    }

    class SubcategoryCreator: Parcelable.Creator<DisplayableSubcategory> {
        override fun newArray(size: Int): Array<DisplayableSubcategory?> = arrayOfNulls(size)

        /**
         * Mirrors the write order field by field. Only viewType and label are forced non-null; the
         * other strings may be null after reading.
         */
        override fun createFromParcel(parcel: Parcel) = DisplayableSubcategory(
            parcel.readInt(),
            parcel.readString(),
            ViewType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(DisplayableSubcategory::class.java.classLoader),
            parcel.readString(),
            parcel.readString()
        )
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator when rebuilding a
         * DisplayableSubcategory from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayableSubcategory> = SubcategoryCreator()
    }
}
