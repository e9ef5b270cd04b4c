/*
 * Abstract base binding an id and signature to serializers wrapped once at construction; c and a
 * return fixed flags, and subclasses supply the suspending d.
 */
package unnamed

import app.cash.zipline.ZiplineApiMismatchException
import kotlinx.serialization.KSerializer

abstract class dqc<T : gve>(
    private val id: String,
    private val signature: String,
    argSerializers: List<KSerializer<*>>,
    resultSerializer: KSerializer<*>,
    val suspendCallbackSerializer: KSerializer<*>
): dve<T> {

    val argSerializers: uu = uu(argSerializers)
    val resultSerializer: nya<*> = nya(resultSerializer)

    override fun c(): Boolean = false

    override fun a(): Boolean = true

    override fun getId(): String {
        return id
    }

    override fun b(): String {
        return signature
    }

    /**
     * Routes through b(), so the string form is the signature and follows any override of b().
     */
    override fun toString(): String {
        return b()
    }

    @Throws(ZiplineApiMismatchException::class)
    abstract suspend fun d(service: T, args: List<*>): Any?
}
