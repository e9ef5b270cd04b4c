package fr.evdevio.streamingtagkotlin.hit

import android.net.Uri
import java.util.EnumMap

/**
 * One measurement hit: its parameters, sent as the query of the collect URI.
 */
internal class Hit(private val collectUri: Uri, val params: EnumMap<HitParamType, String>) {

    fun buildUrl(): Uri = collectUri.buildUpon().apply {
        params.forEach { (param, value) -> appendQueryParameter(param.key, value) }
    }.build()
}
