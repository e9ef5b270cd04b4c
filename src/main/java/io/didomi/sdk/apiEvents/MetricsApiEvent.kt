/*
 * Metrics event implementing g. type defaults to "metrics", timestamp defaults to the string form
 * of j1.a.b() taken at construction, and uuidSampleChars is a transient JVM field.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.g
import io.didomi.sdk.j1
import io.didomi.sdk.l8

@Keep
data class MetricsApiEvent(
    override val type: String = "metrics",
    override val timestamp: String = j1.a.b().toString(),
    override val rate: Float,
    @Transient override val uuidSampleChars: Int = 5,
    override val user: User,
    override val source: Source,
    override val parameters: l8?
) : g
