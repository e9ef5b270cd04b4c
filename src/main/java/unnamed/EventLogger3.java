/*
 * Declares logging of an event key, variable key, long value and optional identification, plus a
 * millisecond clock.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface EventLogger3 {
    void logEvent(
            String eventKey,
            String variableKey,
            long value,
            @Nullable String identification
    ) throws IllegalStateException;

    long currentTimeMillis();
}
