/*
 * Abstract handle to a result of type R that arrives later. Callers can block for it with a
 * timeout, cancel it, register a callback, or listen for its Status.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
  @ResultIgnorabilityUnspecified
  @NonNull
  public abstract R await(long timeout, @NonNull TimeUnit unit);

  public abstract void cancel();

  public abstract void setResultCallback(@NonNull ResultCallback<? super R> callback);

  public abstract void setStatusListener(@NonNull Listener listener);

  /**
   * Receives a Status; it is registered through setStatusListener.
   */
  public interface Listener {
    void onStatus(@NonNull Status status);
  }
}
