/*
 * Implements TrackingSource by handing both getters to the interface's default implementations.
 */
package unnamed

class NoOpTrackingSource : TrackingSource {

    override fun getFirstItem(): lq2 {
        return super.getFirstItem()
    }

    override fun getSecondItem(): lq2 {
        return super.getSecondItem()
    }
}
