/*
 * Holds midroll settings that Gson fills from JSON (the "timecodes" key lands in breaks) and moves
 * them through an Android Parcel. Every nullable field is written as an int presence flag, 0 for
 * null and 1 otherwise, followed by its value only when present. The Parcel constructor reads in
 * the same field order, so a change to the order on either side corrupts every field after it.
 * Booleans travel as ints because they are written with writeInt.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Midroll(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("expected")
    val expected: Boolean? = null,

    @SerializedName("cappingStart")
    val cappingStart: Int? = null,

    @SerializedName("cappingMidroll")
    val cappingMidroll: Int? = null,

    @SerializedName("timecodes")
    val breaks: List<Break?>? = null,

    @SerializedName("quantity")
    val quantity: Quantity? = null
) : Parcelable {
    /**
     * Arguments are evaluated top to bottom, so each readInt consumes the next value in
     * writeToParcel's order.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // Example: enabled = false is written as 1 then 0, so the flag 1 is read and 0 != 0
            // gives false.
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // The list is stored as a count, then a flag and a body per element; [b, null] becomes
            // 1, 2, 1, b's fields, 0.
            val breaksSize = parcel.readInt()
            val breaksList = mutableListOf<Break?>()
            for (index in 0 until breaksSize) {
                if (parcel.readInt() == 0) {
                    breaksList.add(null)
                } else {
                    // Break's creator must consume exactly the fields that
                    // entityBreak.writeToParcel wrote, or later reads shift.
                    breaksList.add(Break.CREATOR.createFromParcel(parcel))
                }
            }
            breaksList
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Quantity.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Smart-cast to Boolean works here because enabled is a val.
            parcel.writeInt(if (enabled) 1 else 0)
        }
        if (expected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (expected) 1 else 0)
        }
        if (cappingStart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cappingStart)
        }
        if (cappingMidroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cappingMidroll)
        }

        if (breaks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many
            // flag-and-element pairs to read.
            parcel.writeInt(breaks.size)
            breaks.forEach { entityBreak ->
                if (entityBreak == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    entityBreak.writeToParcel(parcel, flags)
                }
            }
        }

        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Quantity is written last, matching the final argument the Parcel constructor reads.
            quantity.writeToParcel(parcel, flags)
        }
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
        val CREATOR = object : Parcelable.Creator<Midroll> {
            override fun createFromParcel(parcel: Parcel): Midroll {
                return Midroll(parcel)
            }

            override fun newArray(size: Int): Array<Midroll?> {
                return arrayOfNulls(size)
            }
        }
    }
}
