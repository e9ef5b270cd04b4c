/*
 * Binary byte units, each holding its size in bytes as a power of 1024.
 */
package unnamed;

/**
 * Utility for converting values into different units
 */
public enum ByteUnit {
    TERABYTES(1024L * 1024L * 1024L * 1024L) {
    },
    GIGABYTES(1024L * 1024L * 1024L) {
    },
    MEGABYTES(1024L * 1024L) {
    },
    KILOBYTES(1024L) {
    },
    BYTES(1L) {
    };

    long size;

    ByteUnit(long size) {
        this.size = size;
    }

    /**
     * Converts an amount in this unit to kilobytes with integer division: MEGABYTES.convert(3) is
     * 3*1048576/1024 = 3072, and BYTES.convert(1000) truncates to 0.
     */
    public long convert(long size) {
        return (size * this.size) / KILOBYTES.size;
    }
}
