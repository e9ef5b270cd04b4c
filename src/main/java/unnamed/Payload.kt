/*
 * Pairs header bytes and an optional size with a provider function that yields either a vw0 or a
 * ByteArrayProvider.
 */
package unnamed

sealed class Payload(val headers: ByteArray, val size: Long?) {
    class HeaderPayload(
        headers: ByteArray,
        val provider: () -> vw0,
        size: Long?
    ) : Payload(headers, size)

    class ByteArrayPayload(
        headers: ByteArray,
        val provider: () -> ByteArrayProvider,
        size: Long?
    ) : Payload(headers, size)
}
