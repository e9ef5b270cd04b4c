/*
 * Exposes the Play in-app review API as tasks: one yields a ReviewInfo, the other takes it with an
 * Activity.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;

public interface k0b {

    @NonNull
    TaskContext<ReviewInfo> a();

    @NonNull
    TaskContext<Void> b(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo);
}
