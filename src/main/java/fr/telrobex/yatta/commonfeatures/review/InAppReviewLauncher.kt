/*
 * Asks the Play review manager for a review flow and, once the request completes, starts the
 * review UI on the given activity or logs the failure.
 */
package fr.telrobex.yatta.commonfeatures.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber

class InAppReviewLauncher(
    val context: Context,
) {
    private val reviewManager by lazy {
        ReviewManagerFactory.create(context)
    }

    fun launch(activity: Activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The review UI needs the ReviewInfo from the finished request, so it can only
                // start inside this callback.
                reviewManager.launchReviewFlow(activity, task.result)
            } else {
                Timber.tag("InAppReview").e(task.exception, "Request failed")
            }
        }
    }
}
