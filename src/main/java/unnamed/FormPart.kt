/*
 * Models the parts of a form body as a closed set of kinds: a string value, a channel supplier, an
 * input supplier, or a deferred part whose supplier can only be set from inside the class. Content
 * type and disposition are parsed from the headers on first access, without thread
 * synchronization. Each stays null when the headers or that header are absent.
 */
package unnamed

sealed class FormPart(
    private val dispose: (() -> Unit)?,
    val headers: Headers?
) {
    private val contentType: ContentType? by lazy(LazyThreadSafetyMode.NONE) {
        headers?.get(HttpHeaders.ContentType)?.let(ContentType.Companion::parse)
    }

    private val contentDisposition: ContentDisposition? by lazy(LazyThreadSafetyMode.NONE) {
        headers?.get(HttpHeaders.ContentDisposition)?.let(ContentDisposition.Companion::parse)
    }

    internal class StringPart(
        val value: String,
        dispose: () -> Unit,
        partHeaders: Headers
    ) : FormPart(dispose, partHeaders)

    /**
     * Channel parts pass an empty dispose action instead of one supplied by the caller.
     */
    internal class ChannelPart(
        val provider: () -> ByteReadChannel,
        partHeaders: Headers
    ) : FormPart({}, partHeaders)

    internal class InputPart(
        val provider: () -> InputProvider,
        dispose: () -> Unit,
        partHeaders: Headers
    ) : FormPart(dispose, partHeaders)

    internal class DeferredPart protected constructor(): FormPart(null, null) {
        var provider: (() -> InputProvider)? = null
            private set
    }
}
