package unnamed

import okhttp3.Address
import okhttp3.HttpUrl
import java.io.IOException

internal interface RoutePlanner {
    val address: Address

    fun isCanceled(): Boolean

    @Throws(IOException::class, InterruptedException::class)
    fun plan(): Plan

    interface Plan {
        val isReady: Boolean

        fun connection(): kga

        @Throws(InterruptedException::class)
        fun connect(): ConnectResult

        fun connectNonBlocking(): ConnectResult

        /** Returns a plan to retry this plan. */
        fun retry(): Plan

        fun cancel()
    }

    /**
     * The outcome of a plan to connect. It is a success when both [nextPlan] and [throwable]
     * are null.
     */
    data class ConnectResult(
        val plan: Plan,
        val nextPlan: Plan? = null,
        val throwable: Throwable? = null,
    ) {
        /**
         * A result that carries a nextPlan does not count as a success, even when no throwable is
         * set.
         */
        fun isSuccess(): Boolean = nextPlan == null && throwable == null
    }

    /**
     * The failed connection may be left out. It defaults to null.
     */
    fun hasNext(failedConnection: kga? = null): Boolean

    fun sameHostAndPort(url: HttpUrl): Boolean

    fun plans(): PlanQueue<Plan>
}
