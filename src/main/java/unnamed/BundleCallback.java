/*
 * Callback receiving a non-null message with an optional Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BundleCallback {

  void onBundleReceived(@NonNull String message, @Nullable Bundle bundle);
}
