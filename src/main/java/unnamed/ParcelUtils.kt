package unnamed

import android.os.Parcel

/**
 * Written from its callers (the TV's parcelable items): a nullable int that is present goes into
 * the parcel as its presence flag, then the value, which is how their creators read it back
 * (`if (readInt() == 0) null else readInt()`).
 */
object ParcelUtils {
    @JvmStatic
    fun writeParcelInt(dest: Parcel, flag: Int, value: Int) {
        dest.writeInt(flag)
        dest.writeInt(value)
    }
}

/** The same as [ParcelUtils.writeParcelInt], on the parcel being written. */
fun Parcel.writeNullableInt(flag: Int, value: Int) {
    ParcelUtils.writeParcelInt(this, flag, value)
}
