/*
 * Chat room settings mapped from JSON by Gson that can also travel in a Parcel. Equality, hashing
 * and parceling all cover the same two fields.
 */
package fr.telrobex.player.xp.options.live.livechat.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ChatRoom(
    @SerializedName("id") val id: String?,
    @SerializedName("chat_message_throttle_seconds") val throttleSeconds: Int?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ChatRoom) return false

        if (id != other.id) return false
        if (throttleSeconds != other.throttleSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        // The null-safe hashCode gives 0 for a null id, so ChatRoom(null, 3) hashes to 3 and
        // ChatRoom(null, null) hashes to 0.
        var result = id.hashCode()
        result = 31 * result + (throttleSeconds ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatRoom(id=$id, throttleSeconds=$throttleSeconds)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The nullable Int is written as a presence flag followed by the value: a throttle of 5
        // gives id, 1, 5, while null gives id, 0.
        if (throttleSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(throttleSeconds)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatRoom> {
            override fun createFromParcel(parcel: Parcel) = ChatRoom(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )

            override fun newArray(size: Int): Array<ChatRoom?> {
                return arrayOfNulls(size)
            }
        }
    }
}
