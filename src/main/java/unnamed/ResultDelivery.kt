/*
 * Hands an image result to a delivery target, calling its success or error callback depending on
 * the result's type. The nested factory builds these deliveries, and every factory instance
 * compares equal to any other.
 */
package unnamed

import kotlin.NoWhenBranchMatchedException

class ResultDelivery(
    private val target: DeliveryTarget,
    private val result: ImageResult2,
) : Delivery {

    override fun deliver() {
        // Any other ImageResult2 subtype throws NoWhenBranchMatchedException.
        when (val result = result) {
            is SuccessResult2 -> target.onSuccess(result.image())
            is ErrorResult2 -> target.onError(result.image())
            else -> throw NoWhenBranchMatchedException()
        }
    }

    class Factory : Delivery.Factory {
        override fun create(
            target: DeliveryTarget,
            result: ImageResult2,
        ): Delivery = ResultDelivery(
            target = target,
            result = result,
        )

        override fun equals(other: Any?): Boolean = other is Factory
        override fun hashCode(): Int = Factory::class.java.hashCode()
    }
}
