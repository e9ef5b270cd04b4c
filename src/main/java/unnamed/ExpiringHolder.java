package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Predicate;

/**
 * A holder that implements a simple time-based in-memory cache for loaded data.
 *
 * @param <T> The type of the value to be cached.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ExpiringHolder<T> {
    private final Object lock = new Object();
    private final ConfigSource clock;

    private T value;

    /**
     * Same time base as clock.now(). It starts at 0, so get returns null until set is called with
     * a later time.
     */
    private long expiresAt;

    public ExpiringHolder() {
        this(ConfigSource.DEFAULT);
    }

    public ExpiringHolder(@NonNull ConfigSource clock) {
        this.clock = clock;
    }

    /**
     * Invalidates the cached value if it matches the predicate.
     *
     * @param predicate A predicate to test the cached value.
     */
    public void invalidateIf(Predicate<T> predicate) {
        synchronized (lock) {
            // A null value is never passed to the predicate.
            if (value != null && predicate.test(value)) {
                value = null;
                expiresAt = 0;
            }
        }
    }

    /**
     * Gets the cached value if it has not expired.
     *
     * @return The cached value, or null if it has expired or was not set.
     */
    @Nullable
    public T get() {
        synchronized (lock) {
            // Strict comparison: at exactly expiresAt the value already counts as expired. A
            // stored null also comes back as null.
            if (clock.now() < expiresAt) {
                return value;
            }
            return null;
        }
    }

    /**
     * @return Remaining time until expiration (0 if already expired)
     */
    public long remainingMillis() {
        // For example, expiresAt 5000 and now 5200 give -200, which is reported as 0.
        synchronized (lock) {
            long remaining = expiresAt - clock.now();
            return remaining < 0 ? 0 : remaining;
        }
    }

    /**
     * Sets the value and its expiration time.
     *
     * @param value      The value to cache.
     * @param expiresAtMs The timestamp when the value should expire.
     *                    Can be in the past, which effectively invalidates the value.
     */
    public void set(@Nullable T value, long expiresAtMs) {
        synchronized (lock) {
            this.value = value;
            this.expiresAt = expiresAtMs;
        }
    }
}
