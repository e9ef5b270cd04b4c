/*
 * DataStore serializer that stores a Session as UTF-8 JSON text. Each read of defaultValue creates
 * a new session from the generator with a null argument, and DataStore uses that value when
 * nothing is stored.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

class SessionSerializer(
    private val sessionGenerator: SessionGenerator
) : Serializer<Session> {
    override val defaultValue: Session
        get() = Session(sessionGenerator.generateNewSession(null))

    override suspend fun writeTo(
        t: Session,
        output: OutputStream
    ) {
        output.write(Json.encodeToString(Session.serializer(), t).encodeToByteArray())
    }

    override suspend fun readFrom(input: InputStream): Session {
        try {
            return Json.decodeFromString<Session>(
                input.readBytes().decodeToString()
            )
        } catch(ex: Exception) {
            // Every parse failure is rethrown as CorruptionException, which DataStore handles as
            // corrupt data rather than as an ordinary read error.
            throw CorruptionException("Cannot parse session data", ex)
        }
    }
}
