/*
 * Holds the outcome of an auth request: access level, collect and compact-collect URIs, a cmsVI
 * value, whether it came from the server or was generated, and the server clock offset. The no-arg
 * constructor fills defaults in init. The string constructor then overwrites them from the server
 * text and throws BadAuthResponseFromServer on any mismatch. generate() builds the local fallback.
 */
package fr.evdevio.streamingtagkotlin.auth.response

import android.net.Uri
import fr.evdevio.streamingtagkotlin.R
import fr.evdevio.streamingtagkotlin.auth.AuthAccessType
import fr.evdevio.streamingtagkotlin.exception.BadAuthResponseFromServer
import fr.evdevio.streamingtagkotlin.technical.ContextHolder
import kotlin.random.Random
import kotlin.random.nextULong
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal class AuthResponse() {

    companion object {
        private val DEFAULT_COLLECT_URI = Uri.parse(ContextHolder.getString(R.string.defaultCollectUrl))
        private val DEFAULT_COMPACT_URI = Uri.parse(ContextHolder.getString(R.string.defaultCompactUrl))

        fun generate() = AuthResponse().apply {
            this.responseType = AuthResponseType.GENERATED
            this.access = AuthAccessType.FULL
            // nextULong excludes its upper bound, so cmsVI is a decimal string from 1 up to one
            // less than that bound.
            this.cmsVI = Random.nextULong(1U, 638111881101312000U).toString()
        }
    }

    lateinit var access: AuthAccessType

    @Contextual
    lateinit var collectUri: Uri
        private set

    lateinit var cmsVI: String
        private set

    @Contextual
    lateinit var compactCollectUri: Uri
        private set

    /**
     * Stays PROVIDED for parsed responses; only generate() sets GENERATED.
     */
    var responseType: AuthResponseType = AuthResponseType.PROVIDED

    var serverTimestampOffset: Long = 0
        private set

    /**
     * Runs before the secondary constructor body, so parsing overwrites only access, collectUri,
     * cmsVI and the offset, and compactCollectUri always keeps its default.
     */
    init {
        access = AuthAccessType.FULL
        collectUri = DEFAULT_COLLECT_URI
        cmsVI = ""
        compactCollectUri = DEFAULT_COMPACT_URI
    }

    constructor(authString: String, serverTimestampOffset: Long?) : this() {
        // The whole string must match; for example access=full|host=h|cmsVI="42" gives access
        // FULL, collectUri h and cmsVI 42, and access cannot contain a pipe.
        val match =
            "access=([^|]*)\\|host=(.*)\\|cmsVI=\"([0-9]+)\"".toRegex()
                .matchEntire(authString) ?: throw BadAuthResponseFromServer("Bad format input string")
        try {
            val (accessString, collectUri, cmsVI) = match.destructured
            // Matching is case-insensitive through uppercase(); an unknown name makes valueOf
            // throw, which is rethrown below as BadAuthResponseFromServer.
            this.access = AuthAccessType.valueOf(accessString.uppercase())
            this.collectUri = Uri.parse(collectUri)
            this.cmsVI = cmsVI
            // A null offset leaves the default of 0.
            serverTimestampOffset?.also { this.serverTimestampOffset = serverTimestampOffset }
        } catch (e: Exception) {
            throw BadAuthResponseFromServer("Auth response is not valid", e)
        }
    }
}
