/*
 * Models a member signature as a name and a descriptor, rendered in two string forms: joined
 * directly or with a colon. toString always returns describe().
 */
package unnamed

sealed class MemberSignature {
    /**
     * String form of this signature, also returned by [toString].
     */
    abstract fun describe(): String

    final override fun toString(): String {
        return describe()
    }

    data class ConcatSignature(val name: String, val desc: String) : MemberSignature() {
        override fun describe(): String {
            return name + desc
        }
    }

    data class NameDescSignature(val name: String, val desc: String) : MemberSignature() {
        override fun describe(): String {
            // For name "f" and desc "I" this gives "f:I", where ConcatSignature gives "fI".
            return "$name:$desc"
        }
    }
}
