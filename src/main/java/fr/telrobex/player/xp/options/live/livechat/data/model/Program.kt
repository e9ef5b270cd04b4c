/*
 * Program data mapped from JSON by Gson that can be parceled together with its nested Sponsor and
 * ChatRoom values. writeToParcel and CREATOR must handle fields in exactly the same order, and
 * each nullable field is preceded by a 0/1 presence flag. Nested objects are written inline
 * through their own writeToParcel and read back through their CREATORs.
 */
package fr.telrobex.player.xp.options.live.livechat.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Program(
    @SerializedName("id") val id: String?,
    @SerializedName("status") private val status: String?,
    @SerializedName("pubnub_enabled") val pubnubEnabled: Boolean?,
    @SerializedName("sponsors") val sponsors: List<Sponsor>?,
    @SerializedName("default_chat_room") val defaultChatRoom: ChatRoom?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Program) return false

        if (id != other.id) return false
        if (status != other.status) return false
        if (pubnubEnabled != other.pubnubEnabled) return false
        // List equality compares element by element using Sponsor.equals, so sponsor order
        // matters.
        if (sponsors != other.sponsors) return false
        if (defaultChatRoom != other.defaultChatRoom) return false

        return true
    }

    override fun hashCode(): Int {
        // Each hashCode call here is null-safe and yields 0 for a null field.
        var result = id.hashCode()
        result = 31 * result + (status.hashCode())
        result = 31 * result + (pubnubEnabled.hashCode())
        result = 31 * result + (sponsors.hashCode())
        result = 31 * result + (defaultChatRoom.hashCode())
        return result
    }

    override fun toString(): String {
        return "Program(id=$id, status=$status, pubnubEnabled=$pubnubEnabled, sponsors=$sponsors, defaultChatRoom=$defaultChatRoom)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        if (pubnubEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as a flag followed by 1 or 0: false gives 1, 0, and null gives
            // 0.
            parcel.writeInt(if (pubnubEnabled) 1 else 0)
        }
        if (sponsors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The layout is flag, count, then each sponsor's two strings with no per-element flag,
            // so two sponsors give 1, 2 and then four strings.
            parcel.writeInt(sponsors.size)
            for (sponsor in sponsors) {
                sponsor.writeToParcel(parcel, flags)
            }
        }
        if (defaultChatRoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultChatRoom.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Program> {
            override fun createFromParcel(parcel: Parcel) = Program(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let {
                    mutableListOf<Sponsor>().apply {
                        // This reads exactly the written count, so an empty list comes back as an
                        // empty list, not as null.
                        repeat(parcel.readInt()) { add(Sponsor.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.let { ChatRoom.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<Program?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is true only when id is non-null and status equals "live" exactly, with case counting.
     */
    fun isLive() = id != null && status == "live"
}
