package unnamed

/** Exposes the marker value returned by a suspending function when it suspends. */
internal open class p46 : o46() {

    companion object {
        /**
         * JvmStatic lets Java callers reach g() as a static method.
         */
        @JvmStatic
        fun g(): Any = zq2.COROUTINE_SUSPENDED
    }
}
