/*
 * Declares an annotated interface whose one suspend method takes msisdn and sender and returns a
 * Boolean.
 */
package unnamed

@SerializerAnnotation
interface SmsSender {
    suspend fun sendMessage(
        msisdn: String,
        sender: String
    ): Boolean
}
