/*
 * Runnable that fails its response handler with an IOException whose message is TIMEOUT. It logs a
 * warning only when trySetFailure returns true.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public final class TimeoutTask implements Runnable {
  public final ResponseHandler responseHandler;

  public TimeoutTask(ResponseHandler responseHandler) {
    this.responseHandler = responseHandler;
  }

  @Override
  public final void run() {
    IOException exc = new IOException("TIMEOUT");
    boolean success = this.responseHandler.trySetFailure(exc);
    if (success) {
      Log.w("Rpc", "No response");
    }
  }
}
