package fr.evdevio.streamingtagkotlin.hit.hitsender

import fr.evdevio.streamingtagkotlin.hit.Hit

internal interface HitSender {
    /**
     * Sends the hit; onError is called when it could not be delivered.
     */
    fun sendHit(hit: Hit, onError: (error: Exception) -> Unit)
}
