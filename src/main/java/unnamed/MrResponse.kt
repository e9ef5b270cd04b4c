/*
 * Value type whose equality, hash and text form are all built from its status and data fields.
 */
package unnamed

class MrResponse {
    private var status: String? = null
    private var data = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val response = other as MrResponse

        // Equal only when both status (null matches null) and data match.
        if (if (status != response.status) false else data == response.data) {
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // A null status adds 0, and data adds Boolean's hash (1231 for true, 1237 for false).
        return (status?.hashCode() ?: 0) * 31 + data.hashCode()
    }

    override fun toString(): String {
        return "MRResponse(status=" + status +
                ", data=" + data +
                ")"
    }

}
