package unnamed;

/**
 * Checks that a value the caller relies on is there.
 */
public final class ExceptionFormatter {
    private ExceptionFormatter() {
    }

    public static <T> T wrap(T value) {
        if (value == null) {
            throw new IllegalStateException("Value is not set");
        }
        return value;
    }
}
