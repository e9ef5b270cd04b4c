/*
 * Holds a message type and optional campaign JSON. Only the type takes part in equality, so
 * instances with different campaigns compare equal.
 */
package unnamed

import androidx.annotation.RestrictTo
import com.urbanairship.json.JsonValue

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MessageInfo(val messageType: String, val campaigns: JsonValue?) {

    /**
     * Only check if the messageType is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as MessageInfo

        if (messageType != other.messageType) {
            return false
        }

        return true
    }

    /**
     * Hashes the same single field that equals compares, so equal instances always share a hash
     * code.
     */
    override fun hashCode(): Int {
        return messageType.hashCode()
    }
}
