package unnamed

/**
 * Defines which type of access is permitted.
 *
 *
 *  - [AccessMode.ENABLED]: both read and write access are enabled
 *  - [AccessMode.READ_ONLY]: only read-access is enabled
 *  - [AccessMode.WRITE_ONLY]: only write-access is enabled
 *  - [AccessMode.DISABLED]: no read- and no write-access is enabled
 *
 */
enum class AccessMode(val isReadEnabled: Boolean, val isWriteEnabled: Boolean) {
    /**
     * Constructor flags are in read, write order; callers should check the flags rather than the
     * entry.
     */
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false)
}
