/*
 * Holds a view's replaceable job; @Volatile lets setJob's write reach getJob on other threads.
 */
package unnamed

import android.view.View

class ViewJobHolder(
    private val view: View,
    @Volatile private var job: df3<ys5>
) : JobProvider {

    override fun getJob(): df3<ys5> = job

    fun setJob(job: df3<ys5>) {
        this.job = job
    }
}
