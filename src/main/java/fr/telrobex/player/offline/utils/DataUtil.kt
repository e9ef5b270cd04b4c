/*
 * Serializes a Parcelable into raw bytes through a pooled Parcel, which is recycled once its
 * contents are marshalled.
 */
package fr.telrobex.player.offline.utils

import android.os.Parcel
import android.os.Parcelable

@Suppress("BlockingMethodInNonBlockingContext")
internal object DataUtil {

    fun convertToBytes(parceable: Parcelable): ByteArray {
        val parcel = Parcel.obtain().apply {
            parceable.writeToParcel(this, 0 /* flags */)
        }
        val data = parcel.marshall()
        parcel.recycle()
        return data
    }

}
