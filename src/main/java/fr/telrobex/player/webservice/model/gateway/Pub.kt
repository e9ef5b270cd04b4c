/*
 * Describes advertising settings returned by the gateway and carries them through a Parcel. Every
 * property is optional, so keys missing from the JSON end up null. The boolean, the nullable
 * numbers and the nested ad objects are each prefixed by a 0/1 presence flag, while strings are
 * written bare. The Parcel constructor mirrors writeToParcel field for field. Preroll, Pauseroll,
 * Midroll and each CustomQuery write themselves into the same parcel stream, so their own layouts
 * sit inline between Pub's fields.
 */
package fr.telrobex.player.webservice.model.gateway

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Pub(
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @SerializedName("capping")
        val capping: Long? = null,
        @SerializedName("csid")
        val csid: String? = null,
        @SerializedName("caid")
        val caid: String? = null,
        @SerializedName("afid")
        val afid: String? = null,
        @SerializedName("sfid")
        val sfid: String? = null,
        @SerializedName("support")
        val support: String? = null,
        @SerializedName("pollingInterval")
        val pollingInterval: Int? = null,
        @SerializedName("profile")
        val profile: String? = null,
        @SerializedName("preroll")
        val preroll: Preroll? = null,
        @SerializedName("pauseroll")
        val pauseroll: Pauseroll? = null,
        @SerializedName("midroll")
        val midroll: Midroll? = null,
        @SerializedName("customQueries")
        val customQueries: List<CustomQuery>? = null
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Preroll>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Pauseroll>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Midroll.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { CustomQuery.CREATOR.createFromParcel(parcel) }) {
    }

    /**
     * For example, enabled = false writes ints 1 then 0, while enabled = null writes a single 0.
     * The reader must therefore check the flag before reading a value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
        if (capping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(capping)
        }
        parcel.writeString(csid)
        parcel.writeString(caid)
        parcel.writeString(afid)
        parcel.writeString(sfid)
        parcel.writeString(support)
        if (pollingInterval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pollingInterval)
        }
        parcel.writeString(profile)
        // Each nested object writes itself straight after its flag. The constructor reads it back
        // with the matching creator, so both sides must stay in step.
        if (preroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            preroll.writeToParcel(parcel, flags)
        }
        if (pauseroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pauseroll.writeToParcel(parcel, flags)
        }
        if (midroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            midroll.writeToParcel(parcel, flags)
        }
        // customQueries is the last field, so a null list writes its 0 flag and returns. Otherwise
        // the flag, the size and each item follow: two queries give 1, 2, then both queries' data,
        // which the constructor rebuilds with List(size).
        if (customQueries == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(customQueries.size)
        for (query in customQueries) {
            query.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when rebuilding a Pub from a parcel; it
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Pub> {
        override fun createFromParcel(parcel: Parcel): Pub {
            return Pub(parcel)
        }

        override fun newArray(size: Int): Array<Pub?> {
            return arrayOfNulls(size)
        }
    }
}
