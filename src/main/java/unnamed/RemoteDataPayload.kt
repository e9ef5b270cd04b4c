package unnamed

import androidx.annotation.RestrictTo

/**
 * Generic remote data payload
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public data class RemoteDataPayload(
        /**
         * The remote data type.
         */
        val type: String,
        /**
         * The time stamp of the remote data.
         */
        val timestamp: Long,
        /**
         * The data
         */
        val data: com.urbanairship.json.c,
        /**
         * The remote data information.
         */
        val remoteDataInfo: RemoteDataInfo?
) {

    /**
     * This empty companion object lets extension functions be declared on
     * RemoteDataPayload.Companion and called through the class name.
     */
    companion object
}
